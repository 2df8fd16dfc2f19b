// Stand-in: a frame handed to the bundled video player's renderer (third-party code under the
// invented package render): the texture id it is drawn from.
package render;

public final class FrameRef {
    public final long textureId;

    public FrameRef(long textureId) {
        this.textureId = textureId;
    }
}

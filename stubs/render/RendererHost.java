// Stand-in: what the bundled video player's renderer is fed from (third-party code under the
// invented package render): the current frame, if any, and its index.
package render;

public interface RendererHost {
    FrameRef frame();

    int index();
}

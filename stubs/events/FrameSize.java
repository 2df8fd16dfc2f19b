// Stand-in: androidx.media3's VideoSize under the invented name events.FrameSize.
package events;

public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

package L1;

/**
 * The header of a raw H.264 recording as H264FileReader reads it: the frame size and rate, and the
 * codec config blocks (csd-0 is the SPS, csd-1 the PPS), each empty when the writer had none.
 */
public final class H264Header {
    public final int width;
    public final int height;
    public final int frameRate;
    public final byte[] csd0;
    public final byte[] csd1;

    public H264Header(int width, int height, int frameRate, byte[] csd0, byte[] csd1) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.csd0 = csd0;
        this.csd1 = csd1;
    }
}

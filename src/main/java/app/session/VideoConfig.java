package app.session;

/**
 * The recording's video settings that the verified settings can change: the frame size asked for
 * (0 takes the screen's), the frame interval and the quality level (1 to 5).
 */
public final class VideoConfig {
    public static final VideoConfig DEFAULT = new VideoConfig(0, 0, 0L, 3);

    public final int width;
    public final int height;
    public final long frameIntervalMs;
    public final int quality;

    public VideoConfig(int width, int height, long frameIntervalMs, int quality) {
        this.width = width;
        this.height = height;
        this.frameIntervalMs = frameIntervalMs;
        this.quality = quality;
    }

    /**
     * A copy with the given quality. Bits 0 and 1 of mask keep src's width and height instead of
     * the given ones; the frame interval is always kept.
     */
    public static VideoConfig copy(VideoConfig src, int width, int height, int quality, int mask) {
        return new VideoConfig((mask & 1) != 0 ? src.width : width, (mask & 2) != 0 ? src.height : height,
                src.frameIntervalMs, quality);
    }

}

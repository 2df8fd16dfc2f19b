package capture;

/**
 * The capture settings shared by the capture parts; INSTANCE is the one set.
 */
public final class CaptureConfig {
    public static final CaptureConfig INSTANCE = new CaptureConfig();

    /** Whether touches are recorded. */
    public volatile boolean recordTouches = true;

    private CaptureConfig() {
    }
}

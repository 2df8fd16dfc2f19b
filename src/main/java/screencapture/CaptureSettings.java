package screencapture;

/**
 * How many captured frames the capture controller holds at most.
 */
public final class CaptureSettings {
    public final int captureLimit;

    public CaptureSettings(int captureLimit) {
        this.captureLimit = captureLimit;
    }
}

package provider;

import screencapture.CaptureController;

/**
 * Hands out the capture controller of the running recording, or null while none runs. One
 * instance, made on first use.
 */
public final class CaptureProvider {
    public static CaptureProvider instance;

    public volatile CaptureController controller;

    public static synchronized CaptureProvider get() {
        if (instance == null) {
            instance = new CaptureProvider();
        }
        return instance;
    }

    public final CaptureController getController() {
        return this.controller;
    }
}

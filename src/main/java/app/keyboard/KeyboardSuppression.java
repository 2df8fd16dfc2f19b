package app.keyboard;

import activitycapture.ActivityCapturer;

/**
 * Keeps the keyboard tracker that occlusion asks for the keyboard's area. Created on first use.
 */
public final class KeyboardSuppression {
    public static KeyboardSuppression instance;

    public final ActivityCapturer tracker = new ActivityCapturer();

    public final ActivityCapturer keyboardTracker() {
        return this.tracker;
    }
}

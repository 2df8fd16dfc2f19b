package app.session;

import org.json.JSONObject;

/**
 * Each field is volatile on its own with no lock around the group. A reader may see flags taken
 * from different updates.
 */
public final class SdkState {
    public volatile String sessionId;
    public volatile boolean enabled;
    public volatile boolean sessionActive;
    public volatile boolean recordingActive;
    public volatile boolean started;
    public volatile boolean paused;
    public volatile boolean uploading;
    public volatile int configVersion;
    public volatile JSONObject remoteConfig;
    /**
     * An opt-out choice made before a context could store it: -1 none, 0 opt in, 1 opt out.
     * SessionController.initOptOutStatus stores it and sets it back to -1.
     */
    public volatile int pendingOptOut;
    /** Screen recording is on until the verified settings turn video recording off. */
    public volatile boolean screenRecording = true;
    /** Set when the verified settings turn video recording off. */
    public volatile boolean screenVideoEnabled;
    /** Whether the verified settings allow offline sessions. */
    public volatile boolean offlineSession;

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isSessionActive() {
        return sessionActive;
    }

    public final boolean isRecordingActive() {
        return recordingActive;
    }

    public final String getSessionId() {
        return sessionId;
    }
}

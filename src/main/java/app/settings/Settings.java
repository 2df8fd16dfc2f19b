package app.settings;

import org.json.JSONObject;

/**
 * The session container's flags and settings: whether resumed fragments are tagged (enabled: the
 * configuration's automatic screen name tagging, set as a configuration is applied), whether
 * gestures are recorded and in which capture mode views are collected, the settings the backend
 * sent (json) and the remote config of uploads (remoteConfig, empty until one is loaded).
 */
public final class Settings {
    public volatile boolean enabled;
    public volatile boolean gesturesEnabled = true;
    public volatile int captureMode;
    public volatile JSONObject json = new JSONObject();
    public volatile JSONObject remoteConfig = new JSONObject();
}

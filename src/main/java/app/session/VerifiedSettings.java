/*
 * Immutable holder for the session settings fields and the raw settings JSON, with a mask-driven
 * copy and field-wise equality and hashing.
 */
package app.session;

import java.util.Objects;

import org.json.JSONObject;

public final class VerifiedSettings {
    public final String sessionId;
    public final boolean recordingEnabled;
    public final boolean uploadEnabled;
    public final Integer videoQuality;
    public final Integer logLevel;
    public final JSONObject rawSettings;

    public VerifiedSettings(String sessionId, boolean recordingEnabled, boolean uploadEnabled, Integer videoQuality, Integer logLevel, JSONObject rawSettings) {
        this.sessionId = sessionId;
        this.recordingEnabled = recordingEnabled;
        this.uploadEnabled = uploadEnabled;
        this.videoQuality = videoQuality;
        this.logLevel = logLevel;
        this.rawSettings = rawSettings;
    }

    /**
     * Bit 1 of mask keeps sessionId, or else it becomes null; bit 2 keeps recordingEnabled, or
     * else it becomes false. All other fields are always carried over. Example: mask 3 copies
     * everything, while mask 2 keeps recordingEnabled but nulls sessionId.
     */
    public static VerifiedSettings copy(VerifiedSettings src, int mask) {
        String sessionId = (mask & 1) != 0 ? src.sessionId : null;
        boolean recordingEnabled = (mask & 2) != 0 ? src.recordingEnabled : false;
        boolean uploadEnabled = src.uploadEnabled;
        Integer videoQuality = src.videoQuality;
        Integer logLevel = src.logLevel;
        // The copy shares the same JSONObject instance as the source.
        JSONObject rawSettings = src.rawSettings;

        return new VerifiedSettings(sessionId, recordingEnabled, uploadEnabled, videoQuality, logLevel, rawSettings);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerifiedSettings)) return false;

        VerifiedSettings o = (VerifiedSettings) other;
        if (!Objects.equals(this.sessionId, o.sessionId)) return false;
        if (this.recordingEnabled != o.recordingEnabled) return false;
        if (this.uploadEnabled != o.uploadEnabled) return false;
        if (!Objects.equals(this.videoQuality, o.videoQuality)) return false;
        if (!Objects.equals(this.logLevel, o.logLevel)) return false;
        return Objects.equals(this.rawSettings, o.rawSettings);
    }

    @Override
    public int hashCode() {
        // Null-tolerant throughout: a null sessionId, quality, log level or raw settings hashes as
        // 0, matching the null-safe checks in equals.
        int h = (sessionId == null ? 0 : sessionId.hashCode());
        h = 31 * h + Boolean.hashCode(recordingEnabled);
        h = 31 * h + Boolean.hashCode(uploadEnabled);
        h = 31 * h + Objects.hashCode(videoQuality);
        h = 31 * h + Objects.hashCode(logLevel);
        h = 31 * h + Objects.hashCode(rawSettings);
        return h;
    }

    @Override
    public String toString() {
        return "VerifiedSettings(sessionId=" + sessionId + ", recordingEnabled=" + recordingEnabled + ", uploadEnabled=" + uploadEnabled + ", videoQuality=" + videoQuality + ", logLevel=" + logLevel + ", rawSettings=" + rawSettings + ')';
    }
}

package app.session;

import org.json.JSONObject;

/**
 * A session's recovery journal (session_recovery.json) as Sdk.parseRecoveryData reads it: the
 * session ids, the crash data and whether the crash filter cancelled the session, and the video
 * left behind (file name, type 1 raw_h264 / 2 mp4 / 3 zip, whether it was finished and whether it
 * was to be encrypted). Null ids, crash data or video path mean the journal holds none.
 */
public final class RemuxSession {
    public final String sessionId;
    public final String backendSessionId;
    public final JSONObject crashData;
    public final Boolean crashFilterCancelled;
    public final boolean dataEncrypted;
    public final String videoPath;
    public final int videoType;
    public final boolean videoCompleted;
    public final boolean videoTargetEncrypted;

    public RemuxSession(String sessionId, String backendSessionId, JSONObject crashData, Boolean crashFilterCancelled,
                        boolean dataEncrypted, String videoPath, int videoType, boolean videoCompleted,
                        boolean videoTargetEncrypted) {
        this.sessionId = sessionId;
        this.backendSessionId = backendSessionId;
        this.crashData = crashData;
        this.crashFilterCancelled = crashFilterCancelled;
        this.dataEncrypted = dataEncrypted;
        this.videoPath = videoPath;
        this.videoType = videoType;
        this.videoCompleted = videoCompleted;
        this.videoTargetEncrypted = videoTargetEncrypted;
    }

    @Override
    public final String toString() {
        return "RemuxSession(sessionId=" + this.sessionId + ", backendSessionId=" + this.backendSessionId
                + ", hasCrashData=" + (this.crashData != null) + ", crashFilterCancelled=" + this.crashFilterCancelled
                + ", dataEncrypted=" + this.dataEncrypted + ", videoPath=" + this.videoPath + ", videoType=" + this.videoType
                + ", videoCompleted=" + this.videoCompleted + ", videoTargetEncrypted=" + this.videoTargetEncrypted + ')';
    }
}

package tracking;

import com.uxcam.screenaction.log.LogMessage;

/**
 * Log texts of the upload flow for one session; kind picks the template, detail is its second
 * part. Kind 10 reports the outcome a run was started with, kind 11 a stale manifest that stops the
 * run, and every other kind a failure to record a file.
 */
public final class TaggedRunnable implements LogMessage {
    public final int kind;
    public final String sessionId;
    public final Object detail;

    public TaggedRunnable(int kind, String sessionId, Object detail) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.detail = detail;
    }

    @Override
    public final String build() {
        switch (kind) {
            case 10:
                return "Settling upload of session " + sessionId + " after outcome " + detail;
            case 11:
                return "Stale manifest for session " + sessionId + ", leaving it unchanged: " + detail;
            default:
                return "Failed to record file for session " + sessionId + ": " + detail;
        }
    }
}

package app.sessionrecovery;

import com.uxcam.screenaction.log.LogMessage;

/**
 * A log line about a session brought back for upload, built only when logged. Kind 14: its upload
 * could not be scheduled; result is what the scheduler answered.
 */
public final class RecoveryLogMessage implements LogMessage {
    public final int kind;
    public final String sessionId;
    public final Object result;

    public RecoveryLogMessage(int kind, String sessionId, Object result) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.result = result;
    }

    @Override
    public final String build() {
        return "[UPLOAD-FLOW] Failed to schedule upload for session " + sessionId + ": " + result;
    }
}

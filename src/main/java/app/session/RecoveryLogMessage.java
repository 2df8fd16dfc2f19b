/*
 * Log message whose text is assembled only when build is called, choosing between a crash-recovery
 * and a session-recovery wording by kind.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

/**
 * Builds a recovery log message on demand.
 */
public final class RecoveryLogMessage implements LogMessage {
    public final int kind;
    public final Throwable cause;
    public final String sessionId;
    public RecoveryLogMessage(int kind, String sessionId, Throwable cause) {
        this.kind = kind;
        this.cause = cause;
        this.sessionId = sessionId;
    }
    @Override
    public final String build() {
        // Kind 0 calls cause.getMessage, so it needs a non-null cause; any other kind uses the
        // cause's string form, which prints null if there is no cause.
        if (this.kind == 0) {
            return cause.getMessage() + "[CRASH-RECOVERY] Failed to encrypt recovered video for session: " + sessionId;
        }
        return cause + "[SESSION-RECOVERY] Failed to clear journal for session: " + sessionId;
    }
}

/*
 * LogMessage with two templates: kind 0 gives the upload-flow cancellation text, and any other
 * kind gives the state-manager reset text.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import java.io.IOException;

public final class StateLogMessage implements LogMessage {
    public final int kind;
    public final String workId;
    public final IOException sessionId;

    /**
     * Arguments arrive as workId, exception, kind; a null exception or workId prints as null in
     * the message.
     */
    public StateLogMessage(String str, IOException iOException, int i) {
        this.kind = i;
        this.workId = str;
        this.sessionId = iOException;
    }

    @Override
    public final String build() {
        switch (this.kind) {
            case 0:
                return "[UPLOAD-FLOW] Cancellation record for " + this.workId
                        + " not persisted, keeping artifacts for another attempt: " + this.sessionId;
            default:
                return "[STATE-MANAGER] Failed to reset interrupted work for " + this.workId + ": " + this.sessionId;
        }
    }
}

/*
 * Builds a one-line log message about a session's identifiers, picked by an integer kind. Kind 0
 * logs the local ID and kind 1 the backend ID. Any other kind logs both IDs and the offline flag
 * under a different tag. The session fields are read when build() runs.
 */
package app.logging;

import app.session.SessionContext;

import com.uxcam.screenaction.log.LogMessage;

public final class ServiceStartMessage implements LogMessage {

    public final int kind;
    public final SessionContext session;

    public ServiceStartMessage(SessionContext session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final String build() {
        switch (kind) {
            case 0:
                return "[SERVICE_START_CONTEXT] Created offline session state in orchestrator: " + session.localSessionId;
            case 1:
                return "[SERVICE_START_CONTEXT] Online session - backend ID will be saved on completion: " + session.backendSessionId;
            // This case covers every kind other than 0 and 1, including negative values.
            default:
                return "[VIDEO_START_CONTEXT] Starting with context: local=" + session.localSessionId +
                        ", backend=" + session.backendSessionId + ", offline=" + session.hasNoBackendId;
        }
    }
}

package app.sessionrecovery;

import app.session.SessionContext;
import app.session.SessionTiming;

import com.uxcam.screenaction.log.LogMessage;

/**
 * A log line about a recording's service start, built only when logged. Kind 4: the service is
 * starting for the session with its anchor.
 */
public final class SessionLogMessage implements LogMessage {
    public final int kind;
    public final SessionContext session;
    public final SessionTiming anchor;

    public SessionLogMessage(int kind, SessionContext session, SessionTiming anchor) {
        this.kind = kind;
        this.session = session;
        this.anchor = anchor;
    }

    @Override
    public final String build() {
        return "[RECORDING_SESSION_START] Starting service for local=" + session.localSessionId + ", backend="
                + session.backendSessionId + ", anchorRealtimeMs=" + anchor.startElapsedMs;
    }
}

package app.session;

import com.uxcam.screenaction.log.LogMessage;

import java.util.List;

/**
 * A list of pending sessions with its count: kind 0 names the sessions found on disk, any other
 * kind the sessions skipped.
 */
public final class SessionListLogMessage implements LogMessage {
    public final int kind;
    public final List sessions;

    public SessionListLogMessage(int kind, List sessions) {
        this.kind = kind;
        this.sessions = sessions;
    }

    @Override
    public final String build() {
        String label = kind == 0 ? "[UPLOAD-FLOW] Pending sessions found: " : "[UPLOAD-FLOW] Pending sessions skipped: ";
        return label + sessions.size() + " " + sessions;
    }
}

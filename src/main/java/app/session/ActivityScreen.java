package app.session;

import java.util.Objects;

/**
 * The lifecycle state while a session is running: activities are tracked and screens tagged.
 */
public final class ActivityScreen extends SessionLifecycleState {

    public final SessionContext session;

    public ActivityScreen(SessionContext session) {
        this.session = session;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActivityScreen)) return false;

        ActivityScreen that = (ActivityScreen) other;
        return Objects.equals(this.session, that.session);
    }

    public int hashCode() {
        return this.session.hashCode();
    }

    public String toString() {
        return "Running(session=" + session.localSessionId + ')';
    }
}

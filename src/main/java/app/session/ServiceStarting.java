/*
 * Lifecycle state marking that the service is starting for one session. Two instances are equal
 * when they hold equal sessions, and the hash follows the session's hash to match.
 */
package app.session;

import java.util.Objects;

public final class ServiceStarting extends SessionLifecycleState {

    public final SessionContext session;

    public ServiceStarting(SessionContext session) {
        this.session = session;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServiceStarting)) return false;

        ServiceStarting that = (ServiceStarting) other;
        return Objects.equals(this.session, that.session);
    }

    public int hashCode() {
        return this.session.hashCode();
    }

    public String toString() {
        return "ServiceStarting(session=" + session.localSessionId + ')';
    }
}

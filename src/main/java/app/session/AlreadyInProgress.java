package app.session;

/**
 * Outcome that carries the id of a session already in progress. Equality and hash depend on
 * sessionId alone.
 */
public final class AlreadyInProgress extends SessionOutcome {

    public final String sessionId;

    public AlreadyInProgress(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AlreadyInProgress) && kotlin.jvm.internal.Intrinsics.areEqual(this.sessionId, ((AlreadyInProgress) obj).sessionId);
    }

    public int hashCode() {
        return this.sessionId.hashCode();
    }

    public String toString() {
        return SessionCodes.appendStringChar(new StringBuilder("AlreadyInProgress(sessionId="), this.sessionId, ')');
    }
}

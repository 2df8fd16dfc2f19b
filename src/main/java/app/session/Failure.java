package app.session;

/**
 * Outcome that carries an error message. Equality and hash depend on that text alone.
 */
public final class Failure extends SessionOutcome {

    public final String error;

    public Failure(String error) {
        this.error = error;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Failure) && kotlin.jvm.internal.Intrinsics.areEqual(this.error, ((Failure) obj).error);
    }

    public int hashCode() {
        return this.error.hashCode();
    }

    public String toString() {
        return SessionCodes.appendStringChar(new StringBuilder("Failure(error="), this.error, ')');
    }
}

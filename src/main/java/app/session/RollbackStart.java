/*
 * SessionMappers value wrapping a SessionContext; describe gives the context's local session id,
 * while equality and hashing use the whole context.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class RollbackStart extends SessionMappers {
    public final SessionContext session;

    /**
     * No null check: describe and hashCode throw NullPointerException on a null context.
     */
    public RollbackStart(SessionContext sessionContext) {
        this.session = sessionContext;
    }

    @Override
    public final String describe() {
        return this.session.localSessionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RollbackStart)) {
            return false;
        }
        RollbackStart rollbackServiceStart = (RollbackStart) other;
        if (!Intrinsics.areEqual(
                this.session, rollbackServiceStart.session)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.session.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the full context under the label RollbackServiceStart, not just the id that
        // describe returns.
        return "RollbackServiceStart(sessionContext=" + this.session + ")";
    }
}

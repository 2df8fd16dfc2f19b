/*
 * SessionEventBase wrapping a SessionContext; equality and hashing use the whole context, while
 * toString prints only its localSessionId.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class StoppingState extends SessionEventBase {
    public final SessionContext session;

    /**
     * No null check; hashCode and toString throw on a null context.
     */
    public StoppingState(SessionContext sessionContext) {
        this.session = sessionContext;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoppingState)) {
            return false;
        }
        StoppingState stoppingState = (StoppingState) other;
        if (!Intrinsics.areEqual(
                this.session, stoppingState.session)) {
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
        // Two states can therefore print the same text yet be unequal when their contexts differ
        // beyond the id.
        return SessionCodes.appendStringChar(new StringBuilder("Stopping(session="), this.session.localSessionId, ')');
    }
}

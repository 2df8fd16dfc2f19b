/*
 * Lifecycle state for a session under verification that carries only a non-null local session id;
 * equality and hashing use that id alone.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyingState extends SessionLifecycleState {
    public final String localSessionId;

    /**
     * Null is rejected through Intrinsics before the field is set, so localSessionId is never
     * null.
     */
    public VerifyingState(String str) {
        super();
        Intrinsics.checkNotNullParameter(str, "localSessionId");
        this.localSessionId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyingState)) {
            return false;
        }
        return Intrinsics.areEqual(
                this.localSessionId, ((VerifyingState) obj).localSessionId);
    }

    @Override
    public final int hashCode() {
        return this.localSessionId.hashCode();
    }

    @Override
    public final String toString() {
        return SessionCodes.appendStringChar(new StringBuilder("Verifying(session="), this.localSessionId, ')');
    }
}

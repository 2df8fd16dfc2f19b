/*
 * SessionMappers value that carries one non-null local session id; describe returns it, and
 * equality, hashing and text all depend on that id alone.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class CancelVerificationPlan extends SessionMappers {
    public final String localSessionId;

    public CancelVerificationPlan(String str) {
        Intrinsics.checkNotNullParameter(str, "localSessionId");
        this.localSessionId = str;
    }

    @Override
    public final String describe() {
        return this.localSessionId;
    }

    /**
     * Two plans with equal ids are equal and hash alike, so they collapse to one entry as a set
     * element or map key.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancelVerificationPlan)) {
            return false;
        }
        return Intrinsics.areEqual(
                this.localSessionId, ((CancelVerificationPlan) other).localSessionId);
    }

    @Override
    public final int hashCode() {
        return this.localSessionId.hashCode();
    }

    @Override
    public final String toString() {
        return SessionCodes.appendStringChar(new StringBuilder("CancelVerification(localSessionId="), this.localSessionId, ')');
    }
}

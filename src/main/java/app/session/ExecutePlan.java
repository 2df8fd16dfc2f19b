/*
 * SessionEvent pairing a non-null local session id with the SessionMappers plan to run; both
 * fields take part in equality, hashing and text.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ExecutePlan extends SessionEvent {
    public final String localSessionId;
    public final SessionMappers stopPlan;

    /**
     * stopPlan is not checked: equals and toString accept null, but hashCode dereferences it and
     * throws NullPointerException.
     */
    public ExecutePlan(String str, SessionMappers stopPlan) {
        Intrinsics.checkNotNullParameter(str, "localSessionId");
        this.localSessionId = str;
        this.stopPlan = stopPlan;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExecutePlan)) {
            return false;
        }
        ExecutePlan executePlan = (ExecutePlan) other;
        if (!Intrinsics.areEqual(this.localSessionId, executePlan.localSessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(
                this.stopPlan, executePlan.stopPlan)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the id hash plus the plan hash, matching the two fields that
        // equals compares.
        return this.stopPlan.hashCode() + (this.localSessionId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Execute(localSessionId=" + this.localSessionId + ", stopPlan=" + this.stopPlan + ")";
    }
}

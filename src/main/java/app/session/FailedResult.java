/*
 * Lifecycle state for a failure, holding a required error code and an optional message, compared
 * by value.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class FailedResult extends SessionLifecycleState {
    public final ErrorCode reason;
    public final String message;

    public FailedResult(ErrorCode reason, String message) {
        // Only reason is checked for null; message may be null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
        this.message = message;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailedResult)) {
            return false;
        }
        FailedResult that = (FailedResult) other;
        // Reasons are compared by reference, not with equals.
        if (this.reason != that.reason) {
            return false;
        }
        return Intrinsics.areEqual(this.message, that.message);
    }

    public int hashCode() {
        int result = this.reason.hashCode();
        // A null message hashes as 0, so Failed(r, null) hashes to r.hashCode() times 31.
        return result * 31 + (this.message == null ? 0 : this.message.hashCode());
    }

    public String toString() {
        return "Failed(reason=" + this.reason + ", message=" + this.message + ')';
    }
}

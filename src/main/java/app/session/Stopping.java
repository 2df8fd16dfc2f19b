package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A session on its way down. backendSessionId is null while it was still verifying, and reason
 * says why it stops.
 */
public final class Stopping extends SessionLifecycleState {
    public final String localSessionId;
    public final String backendSessionId;
    public final StopReason reason;

    public Stopping(String localSessionId, String backendSessionId, StopReason reason) {
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Stopping)) {
            return false;
        }
        Stopping that = (Stopping) other;
        return Intrinsics.areEqual(this.localSessionId, that.localSessionId)
                && Intrinsics.areEqual(this.backendSessionId, that.backendSessionId)
                && this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        int result = this.localSessionId.hashCode() * 31;
        result = (result + (this.backendSessionId == null ? 0 : this.backendSessionId.hashCode())) * 31;
        return result + this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Stopping(session=" + this.localSessionId + ", reason=" + this.reason + ')';
    }
}

package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event recording that a session was skipped because a precondition was not met.
 *
 * @property reason The skip reason.
 * @property message Human-readable explanation.
 * @property timestamp Epoch millis when the event was created.
 */
public final class SkippedEvent extends SessionUploadState {

    public final String reason;
    public final String message;
    public final long timestamp;

    /**
     * message is always "Precondition not met" and only reason varies. The timestamp is taken
     * before the null check.
     */
    public SkippedEvent(String reason) {
        this.timestamp = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
        this.message = "Precondition not met";
    }

    /**
     * Equality includes the creation millisecond, so two skips with the same reason match only
     * when built in the same millisecond.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SkippedEvent)) return false;
        SkippedEvent other = (SkippedEvent) obj;
        if (!Intrinsics.areEqual(this.reason, other.reason)) return false;
        if (!Intrinsics.areEqual(this.message, other.message)) return false;
        return this.timestamp == other.timestamp;
    }

    @Override
    public final int hashCode() {
        int hash = this.reason.hashCode();
        // The constructor always sets message, so the 0 branch is never taken for instances built
        // here.
        hash = hash * 31 + (this.message == null ? 0 : this.message.hashCode());
        return hash * 31 + Long.hashCode(this.timestamp);
    }

    @Override
    public final String toString() {
        return "Skipped(reason=" + this.reason
                + ", message=" + this.message
                + ", timestamp=" + this.timestamp + ")";
    }
}

/*
 * Immutable state event saying a session was requested, carrying its local id, a cancel reason,
 * the triggering request and a creation time. The constructor stamps the time itself, and equality
 * and hashing include it, so each instance is tied to the millisecond it was built.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event recording that a session was requested.
 *
 * @property localSessionId Local id of the requested session.
 * @property reason Reason given for the request.
 * @property trigger What triggered the request.
 * @property timestamp Epoch millis when the event was created.
 */
public final class SessionRequested extends SessionUploadState {

    public final String localSessionId;
    public final CancelReason reason;
    public final CancelRequest trigger;
    public final long timestamp;

    public SessionRequested(CancelReason reason, CancelRequest trigger, String localSessionId) {
        // Set before the null checks from the clock at call time, so two events built with the
        // same arguments in different milliseconds are unequal.
        this.timestamp = System.currentTimeMillis();
        // Each null argument throws here, before any other field is assigned.
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        this.localSessionId = localSessionId;
        this.reason = reason;
        this.trigger = trigger;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SessionRequested)) return false;
        SessionRequested other = (SessionRequested) obj;
        if (!Intrinsics.areEqual(this.localSessionId, other.localSessionId)) return false;
        // reason is compared by reference, while trigger goes through Intrinsics.areEqual.
        if (this.reason != other.reason) return false;
        if (!Intrinsics.areEqual(this.trigger, other.trigger)) return false;
        return this.timestamp == other.timestamp;
    }

    @Override
    public final int hashCode() {
        int hash = this.localSessionId.hashCode();
        hash = hash * 31 + this.reason.hashCode();
        hash = hash * 31 + this.trigger.hashCode();
        return hash * 31 + Long.hashCode(this.timestamp);
    }

    @Override
    public final String toString() {
        // The text is labelled Requested, not SessionRequested.
        return "Requested(localSessionId=" + this.localSessionId
                + ", reason=" + this.reason
                + ", trigger=" + this.trigger
                + ", timestamp=" + this.timestamp + ")";
    }
}

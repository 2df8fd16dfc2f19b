/*
 * Pending request recording a local session id, a reason code and a request time, compared and
 * hashed over all three.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class RequestedSession extends PendingRequest {
    public final String localSessionId;
    public final int reasonCode;
    public final long requestedAtEpoch;

    /**
     * The constructor takes the time first, while equals, hashCode and toString start with the id.
     */
    public RequestedSession(long requestedAtEpoch, String localSessionId, int reasonCode) {
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.localSessionId = localSessionId;
        this.reasonCode = reasonCode;
        this.requestedAtEpoch = requestedAtEpoch;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestedSession)) {
            return false;
        }
        RequestedSession that = (RequestedSession) other;
        if (!Intrinsics.areEqual(this.localSessionId, that.localSessionId)) {
            return false;
        }
        if (this.reasonCode != that.reasonCode) {
            return false;
        }
        // Every field must match; the string id is compared before the two primitives.
        return this.requestedAtEpoch == that.requestedAtEpoch;
    }

    public int hashCode() {
        int hash = this.localSessionId.hashCode();
        hash = hash * 31 + Integer.hashCode(this.reasonCode);
        // Example: an id hash h, reason 3 and time 0 give (h × 31 + 3) × 31 + 0.
        return hash * 31 + Long.hashCode(this.requestedAtEpoch);
    }

    public String toString() {
        return "Requested(localSessionId=" + this.localSessionId + ", reasonCode=" + this.reasonCode + ", requestedAtEpoch=" + this.requestedAtEpoch + ')';
    }
}

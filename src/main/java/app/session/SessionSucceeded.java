/*
 * Upload state for a succeeded session, carrying both session ids, a reason, a duration and the
 * time of creation.
 */
package app.session;

import java.util.Objects;

public final class SessionSucceeded extends SessionUploadState {
    public final String localSessionId;
    public final String backendSessionId;
    public final CancelReason reason;
    public final long durationMs;
    public final long timestamp;

    public SessionSucceeded(String localSessionId, String backendSessionId, CancelReason reason, long durationMs) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.reason = reason;
        this.durationMs = durationMs;
        // Set when the object is built, not passed in.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionSucceeded)) return false;
        SessionSucceeded o = (SessionSucceeded) other;
        // localSessionId must be non-null here, as must reason in hashCode. Because timestamp is
        // compared too, two instances with the same arguments built in different milliseconds are
        // unequal.
        if (!this.localSessionId.equals(o.localSessionId)) return false;
        if (!Objects.equals(this.backendSessionId, o.backendSessionId)) return false;
        if (this.reason != o.reason) return false;
        if (this.durationMs != o.durationMs) return false;
        return this.timestamp == o.timestamp;
    }

    @Override
    public int hashCode() {
        int h = localSessionId.hashCode();
        h = 31 * h + (backendSessionId == null ? 0 : backendSessionId.hashCode());
        h = 31 * h + reason.hashCode();
        h = 31 * h + Long.hashCode(durationMs);
        h = 31 * h + Long.hashCode(timestamp);
        return h;
    }

    @Override
    public String toString() {
        // Prints with the label "Succeeded" rather than the class name.
        return "Succeeded(localSessionId=" + localSessionId + ", backendSessionId=" + backendSessionId + ", reason=" + reason + ", durationMs=" + durationMs + ", timestamp=" + timestamp + ')';
    }
}

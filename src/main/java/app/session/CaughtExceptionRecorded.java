/*
 * Event pairing a raw session time with a JSONObject payload; equality and hash cover both fields.
 */
package app.session;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/** Caught exception was recorded. */
public final class CaughtExceptionRecorded extends AppLifecycleEvent {
    public final JSONObject payload;
    public final long rawSessionTimeUs;

    public CaughtExceptionRecorded(long rawSessionTimeUs, JSONObject payload) {
        this.rawSessionTimeUs = rawSessionTimeUs;
        this.payload = payload;
    }

    @Override
    public  boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CaughtExceptionRecorded)) {
            return false;
        }
        CaughtExceptionRecorded that = (CaughtExceptionRecorded) other;
        // The primitive time is compared first, so the payload is only compared when the times
        // match.
        if (this.rawSessionTimeUs != that.rawSessionTimeUs) {
            return false;
        }
        return Intrinsics.areEqual(this.payload, that.payload);
    }

    public int hashCode() {
        int result = Long.hashCode(this.rawSessionTimeUs);
        // Example: a time of 1 gives Long.hashCode 1, so the hash is 31 plus the payload's hash. A
        // null payload throws here.
        return result * 31 + this.payload.hashCode();
    }

    public String toString() {
        return "CaughtExceptionRecorded(rawSessionTimeUs=" + this.rawSessionTimeUs
                + ", payload=" + this.payload + ')';
    }
}

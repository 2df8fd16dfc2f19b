/*
 * Immutable five-field value that pairs a session id with a monotonic nanosecond reading, a
 * relative millisecond offset, and start and stop wall-clock times. Equality compares all five
 * fields, so two anchors with the same id but any differing time are not equal. hashCode mixes the
 * same fields, and toString lists them for logging.
 */
package app.session;

import app.runner.ResultFactory;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

// Stable identity and timestamps captured when a session stops.
public final class StopAnchor {
    public final long monotonicNs;
    public final long relativeMs;
    public final String localSessionId;
    public final long startWallClockMs;
    public final long stopWallClockMs;

    public StopAnchor(long monotonicNs, long relativeMs, String localSessionId, long startWallClockMs, long stopWallClockMs) {
        // Only the id is checked for null; the numeric fields accept any value, including zero or
        // a stop time before the start time.
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.monotonicNs = monotonicNs;
        this.relativeMs = relativeMs;
        this.localSessionId = localSessionId;
        this.startWallClockMs = startWallClockMs;
        this.stopWallClockMs = stopWallClockMs;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StopAnchor)) {
            return false;
        }
        StopAnchor o = (StopAnchor) other;
        if (this.monotonicNs != o.monotonicNs) {
            return false;
        }
        if (this.relativeMs != o.relativeMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localSessionId, o.localSessionId)) {
            return false;
        }
        if (this.startWallClockMs != o.startWallClockMs) {
            return false;
        }
        if (this.stopWallClockMs != o.stopWallClockMs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from monotonicNs times 31, folds in relativeMs, the id and startWallClockMs, then
        // adds the hash of stopWallClockMs; a field added to equals must be added here too.
        return Long.hashCode(this.stopWallClockMs) +
                ResultFactory.hashLong(this.startWallClockMs,
                        HashBuilder.mixString(
                                ResultFactory.hashLong(this.relativeMs,
                                        Long.hashCode(this.monotonicNs) * 31), 31, this.localSessionId));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("StopAnchor(monotonicNs=");
        sb.append(this.monotonicNs);
        sb.append(", relativeMs=");
        sb.append(this.relativeMs);
        sb.append(", localSessionId=");
        sb.append(this.localSessionId);
        sb.append(", startWallClockMs=");
        sb.append(this.startWallClockMs);
        sb.append(", stopWallClockMs=");
        return HashBuilder.appendAndClose(sb, this.stopWallClockMs, ')');
    }
}

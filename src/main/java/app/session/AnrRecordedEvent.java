/*
 * Immutable record of an app-not-responding occurrence: its session time in microseconds and a
 * JSON payload. Equality, hashing and text are all built from both fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

// app not-responding event record to track ANR occurrences
public final class AnrRecordedEvent extends AppLifecycleEvent {
    public final long rawSessionTimeUs;
    public final JSONObject payload;

    public AnrRecordedEvent(long rawSessionTimeUs, JSONObject payload) {
        this.rawSessionTimeUs = rawSessionTimeUs;
        this.payload = payload;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnrRecordedEvent)) {
            return false;
        }
        AnrRecordedEvent typed = (AnrRecordedEvent) other;
        if (this.rawSessionTimeUs != typed.rawSessionTimeUs) {
            return false;
        }
        // JSONObject does not override equals, so two payloads match only when they are the same
        // object.
        if (!Intrinsics.areEqual(this.payload, typed.payload)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = Long.hashCode(this.rawSessionTimeUs);
        // Requires a non-null payload: unlike equals, this line dereferences it without a check.
        return (hash * 31) + this.payload.hashCode();
    }

    public final String toString() {
        return "AnrRecorded(rawSessionTimeUs=" + this.rawSessionTimeUs + ", payload=" + this.payload + ")";
    }
}

/*
 * Immutable value pairing a gesture id with a session-relative microsecond timestamp. Two refs are
 * equal only when both fields match, and hashCode combines the same two fields.
 */
package app.session;

/**
 * Reference to a recorded gesture.
 *
 * @param gestureId        Id of the recorded gesture.
 * @param rawSessionTimeUs Session-relative timestamp in microseconds.
 */
public final class RecordedGestureRef {
    public final long gestureId;
    public final long rawSessionTimeUs;

    public RecordedGestureRef(final long gestureId, final long rawSessionTimeUs) {
        this.gestureId = gestureId;
        this.rawSessionTimeUs = rawSessionTimeUs;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof RecordedGestureRef)) {
            return false;
        }
        else {
            RecordedGestureRef ref = (RecordedGestureRef) other;
            if (this.gestureId != ref.gestureId) {
                return false;
            }
            return this.rawSessionTimeUs == ref.rawSessionTimeUs;
        }
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the id hash plus the time hash. For gestureId 2 and
        // rawSessionTimeUs 5, Long.hashCode gives 2 and 5, so the result is 67.
        int gestureHash = Long.hashCode(this.gestureId);
        return gestureHash * 31 + Long.hashCode(this.rawSessionTimeUs);
    }

    @Override
    public final String toString() {
        // The helper receives the builder, the last value and the closing character to finish the
        // text.
        return dispatch.HashBuilder.appendAndClose(
                new StringBuilder("RecordedGestureRef(gestureId=").append(this.gestureId).append(", rawSessionTimeUs="),
                    this.rawSessionTimeUs, ')');
    }
}

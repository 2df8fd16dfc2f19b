/*
 * Pairs a raw session timestamp, rawSessionTimeUs, with an OcclusionResult snapshot. The snapshot
 * must be non-null, and equality and hashing use both fields.
 */
package app.session;

import app.target.OcclusionResult;
import kotlin.jvm.internal.Intrinsics;

public final class TouchContext {
    public final long rawSessionTimeUs;
    public final OcclusionResult screenActionSnapshot;

    public TouchContext(long rawSessionTimeUs, OcclusionResult screenActionSnapshot) {
        Intrinsics.checkNotNullParameter(screenActionSnapshot, "screenActionSnapshot");
        this.rawSessionTimeUs = rawSessionTimeUs;
        this.screenActionSnapshot = screenActionSnapshot;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TouchContext)) {
            return false;
        }
        TouchContext other = (TouchContext) o;
        // The long time is compared first. Snapshots are then compared by their own equals through
        // the null-safe Intrinsics.areEqual.
        if (rawSessionTimeUs != other.rawSessionTimeUs) {
            return false;
        }
        if (!Intrinsics.areEqual(screenActionSnapshot, other.screenActionSnapshot)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For rawSessionTimeUs 2 the partial hash is 62, and the snapshot's hash is added to it.
        int hash = Long.hashCode(rawSessionTimeUs) * 31;
        return screenActionSnapshot.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "TouchContext(rawSessionTimeUs=" + rawSessionTimeUs + ", screenActionSnapshot=" + screenActionSnapshot
                + ")";
    }
}

package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Marker that carries the result for which something was skipped.
 */
public final class SkipResult extends AbstractMarker {
    public final SkippedOutcome result;

    public SkipResult(SkippedOutcome result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SkipResult)) return false;
        SkipResult other = (SkipResult) obj;
        if (!Intrinsics.areEqual(this.result, other.result)) return false;
        return true;
    }

    /**
     * Hashes only result.reason, while equals compares whole results. SkippedOutcome equality must
     * agree with its reason so that equal results hash alike.
     */
    @Override
    public final int hashCode() {
        return this.result.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Skip(result=" + this.result + ")";
    }
}

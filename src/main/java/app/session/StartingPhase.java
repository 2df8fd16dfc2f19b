/*
 * Tracking marker for a starting phase, holding epoch, generation, the marker it follows and a
 * BitmapList of queued items, with value equality over all four.
 */
package app.session;

import collections.BitmapList;
import kotlin.jvm.internal.Intrinsics;

public final class StartingPhase implements TrackingMarker {
    public final long epoch;
    public final long generation;
    public final TrackingMarker previousPhase;
    public final BitmapList queued;

    public StartingPhase(long epoch, long generation, TrackingMarker previousPhase, BitmapList queued) {
        // Both references are rejected when null, which lets hashCode call their hashCode
        // directly.
        Intrinsics.checkNotNullParameter(previousPhase, "previousPhase");
        Intrinsics.checkNotNullParameter(queued, "queued");
        this.epoch = epoch;
        this.generation = generation;
        this.previousPhase = previousPhase;
        this.queued = queued;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartingPhase)) {
            return false;
        }
        StartingPhase p = (StartingPhase) other;
        if (this.epoch != p.epoch) return false;
        if (this.generation != p.generation) return false;
        if (!Intrinsics.areEqual(this.previousPhase, p.previousPhase)) return false;
        return Intrinsics.areEqual(this.queued, p.queued);
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.epoch);
        result = app.runner.ResultFactory.hashLong(this.generation, result * 31);
        // The hash starts from epoch's hash, multiplies by 31 before folding in generation, adds
        // previousPhase's hash and multiplies by 31 again before adding queued's hash.
        return this.queued.hashCode() + ((this.previousPhase.hashCode() + result) * 31);
    }

    @Override
    public final String toString() {
        // The printed prefix is Starting, not StartingPhase.
        return "Starting(epoch=" + this.epoch + ", generation=" + this.generation + ", previousPhase=" + this.previousPhase + ", queued=" + this.queued + ")";
    }
}

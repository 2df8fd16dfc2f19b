package app.capture5;

import app.capture4.OcclusionSnapshot;
import app.session.SessionCodes;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value type. equals compares maxDeltaMagnitude with Float.compare, so NaN equals NaN while 0.0f
 * and -0.0f differ.
 */
public final class CompensationResult {
    public final OcclusionSnapshot snapshot;
    public final float maxDeltaMagnitude;
    public final boolean requiresRecapture;

    public CompensationResult(OcclusionSnapshot occlusionSnapshot, float f, boolean z) {
        this.snapshot = occlusionSnapshot;
        this.maxDeltaMagnitude = f;
        this.requiresRecapture = z;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof CompensationResult) && Intrinsics.areEqual(this.snapshot, ((CompensationResult) obj).snapshot) && Float.compare(this.maxDeltaMagnitude, ((CompensationResult) obj).maxDeltaMagnitude) == 0 && this.requiresRecapture == ((CompensationResult) obj).requiresRecapture);
    }

    @Override
    public final int hashCode() {
        OcclusionSnapshot occlusionSnapshot = this.snapshot;
        // A null snapshot hashes as 0 and is then folded with the float and the boolean, using
        // multiplier 31.
        return Boolean.hashCode(this.requiresRecapture) + HashBuilder.hashFloat(this.maxDeltaMagnitude, (occlusionSnapshot == null ? 0 : occlusionSnapshot.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        return SessionCodes.appendBooleanChar(new StringBuilder("CompensationResult(snapshot=").append(this.snapshot).append(", maxDeltaMagnitude=").append(this.maxDeltaMagnitude).append(", requiresRecapture="), this.requiresRecapture, ')');
    }
}

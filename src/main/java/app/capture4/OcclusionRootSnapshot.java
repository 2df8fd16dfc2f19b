/*
 * Groups the rect snapshots found under one window root with that root's RootData. Equality covers
 * both fields. hashCode is rootData's hash times 31 plus the list's hash, so both fields must be
 * non-null to hash, though the constructor checks neither.
 */
package app.capture4;

import dispatch.HashBuilder;

import java.util.List;

import app.window.RootData;
import kotlin.jvm.internal.Intrinsics;

public final class OcclusionRootSnapshot {
    public final RootData rootData;
    public final List<OcclusionRectSnapshot> rects;

    public OcclusionRootSnapshot(RootData rootData, List rects) {
        this.rootData = rootData;
        this.rects = rects;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OcclusionRootSnapshot)) return false;
        OcclusionRootSnapshot that = (OcclusionRootSnapshot) other;
        // The rect lists compare element by element in order, so the same rects in another order
        // make the snapshots unequal.
        if (!Intrinsics.areEqual(this.rootData, that.rootData) || !Intrinsics.areEqual(this.rects, that.rects)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.rects.hashCode() + (this.rootData.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OcclusionRootSnapshot(rootData=");
        sb.append(this.rootData);
        sb.append(", rects=");
        return HashBuilder.appendList(sb, this.rects, ')');
    }
}

package app.capture4;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scroll offsets of the scrollable views at the time of an occlusion snapshot, keyed by view id.
 */
public final class ScrollSnapshot {
    public final Map positions;

    public ScrollSnapshot(Map positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        this.positions = positions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ScrollSnapshot && Intrinsics.areEqual(this.positions, ((ScrollSnapshot) other).positions);
    }

    @Override
    public final int hashCode() {
        return this.positions.hashCode();
    }

    @Override
    public final String toString() {
        return "ScrollSnapshot(positions=" + this.positions + ")";
    }
}

package app.capture5;

import app.capture4.OcclusionSnapshot;
import app.runner.ResultFactory;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Deferred;

/**
 * Scroll positions and timing taken at pre-draw, compared against the frame that is actually
 * copied.
 */
public final class FrameMeasurement {
    public final OcclusionSnapshot snapshot;
    public final Map beforeScrollPositions;
    /**
     * Value of SystemClock.uptimeMillis, so it is comparable only with other uptime readings.
     */
    public final long measuredAtMs;
    public final Map ancestryByViewId;
    /**
     * May be null when the WebView loading task could not be started.
     */
    public final Deferred webViewDeferred;

    public FrameMeasurement(OcclusionSnapshot occlusionSnapshot, Map map, long j, Map map2, Deferred deferred) {
        this.snapshot = occlusionSnapshot;
        this.beforeScrollPositions = map;
        this.measuredAtMs = j;
        this.ancestryByViewId = map2;
        this.webViewDeferred = deferred;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameMeasurement)) {
            return false;
        }
        FrameMeasurement frameMeasurement = (FrameMeasurement) obj;
        return Intrinsics.areEqual(this.snapshot, frameMeasurement.snapshot) && Intrinsics.areEqual(this.beforeScrollPositions, frameMeasurement.beforeScrollPositions) && this.measuredAtMs == frameMeasurement.measuredAtMs && Intrinsics.areEqual(this.ancestryByViewId, frameMeasurement.ancestryByViewId) && Intrinsics.areEqual(this.webViewDeferred, frameMeasurement.webViewDeferred);
    }

    @Override
    public final int hashCode() {
        OcclusionSnapshot occlusionSnapshot = this.snapshot;
        // Nullable fields hash as 0. The fields are folded in declaration order using multiplier
        // 31.
        int hashCode = this.beforeScrollPositions.hashCode() + ((occlusionSnapshot == null ? 0 : occlusionSnapshot.hashCode()) * 31);
        int iA = ResultFactory.hashLong(this.measuredAtMs, hashCode * 31);
        int hashCode2 = (this.ancestryByViewId.hashCode() + iA) * 31;
        Deferred deferred = this.webViewDeferred;
        return hashCode2 + (deferred != null ? deferred.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FrameMeasurement(snapshot=" + this.snapshot + ", beforeScrollPositions=" + this.beforeScrollPositions + ", measuredAtMs=" + this.measuredAtMs + ", ancestryByViewId=" + this.ancestryByViewId + ", webViewDeferred=" + this.webViewDeferred + ")";
    }
}

package bands;

import android.graphics.RectF;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The screen rects one WebView band covers in a frame: its visible rects, the uncertain ones, and
 * its bounds when the band clips to them. failure is set when the band could not be drawn
 * precisely; retained marks a band kept from an earlier frame.
 */
public final class BandRects {
    public final int webViewId;
    public final List<RectF> rects;
    public final FailureCause failure;
    public final int scrollX;
    public final int scrollY;
    public final long timestamp;
    public final boolean retained;
    public final List elementIds;
    public final List<RectF> uncertainRects;
    public final RectF bounds;

    public BandRects(int webViewId, List rects, FailureCause failure, int scrollX, int scrollY, long timestamp, boolean retained, List elementIds, List uncertainRects, RectF bounds) {
        Intrinsics.checkNotNullParameter(rects, "rects");
        Intrinsics.checkNotNullParameter(elementIds, "elementIds");
        Intrinsics.checkNotNullParameter(uncertainRects, "uncertainRects");
        this.webViewId = webViewId;
        this.rects = rects;
        this.failure = failure;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.timestamp = timestamp;
        this.retained = retained;
        this.elementIds = elementIds;
        this.uncertainRects = uncertainRects;
        this.bounds = bounds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BandRects)) {
            return false;
        }
        BandRects that = (BandRects) other;
        return this.webViewId == that.webViewId && this.rects.equals(that.rects) && this.failure == that.failure
                && this.scrollX == that.scrollX && this.scrollY == that.scrollY && this.timestamp == that.timestamp
                && this.retained == that.retained && this.elementIds.equals(that.elementIds)
                && this.uncertainRects.equals(that.uncertainRects) && Intrinsics.areEqual(this.bounds, that.bounds);
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.webViewId) * 31 + this.rects.hashCode();
        result = result * 31 + (this.failure == null ? 0 : this.failure.hashCode());
        result = result * 31 + Integer.hashCode(this.scrollX);
        result = result * 31 + Integer.hashCode(this.scrollY);
        result = result * 31 + Long.hashCode(this.timestamp);
        result = result * 31 + Boolean.hashCode(this.retained);
        result = result * 31 + this.elementIds.hashCode();
        result = result * 31 + this.uncertainRects.hashCode();
        return result * 31 + (this.bounds == null ? 0 : this.bounds.hashCode());
    }

    @Override
    public final String toString() {
        return "BandRects(webViewId=" + this.webViewId + ", rects=" + this.rects + ", failure=" + this.failure + ", scrollX=" + this.scrollX + ", scrollY=" + this.scrollY + ", timestamp=" + this.timestamp + ", retained=" + this.retained + ", elementIds=" + this.elementIds + ", uncertainRects=" + this.uncertainRects + ", bounds=" + this.bounds + ")";
    }
}

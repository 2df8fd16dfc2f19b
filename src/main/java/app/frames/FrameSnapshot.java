package app.frames;

import android.graphics.RectF;

import java.util.List;
import java.util.Objects;

/**
 * One measurement of a WebView by the collector script: the unmask regions, the view's scroll
 * when the answer came, the uptime it came at, the mask rects in screen pixels and, when the
 * whole view is to be occluded, the view's screen bounds.
 */
public final class FrameSnapshot {
    public final List regions;
    public final int scrollX;
    public final int scrollY;
    public final long timestamp;
    public final List<RectF> rects;
    public final RectF bounds;

    public FrameSnapshot(List regions, int scrollX, int scrollY, long timestamp, List<RectF> rects, RectF bounds) {
        this.regions = regions;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.timestamp = timestamp;
        this.rects = rects;
        this.bounds = bounds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FrameSnapshot)) {
            return false;
        }
        FrameSnapshot snapshot = (FrameSnapshot) other;
        return Objects.equals(this.regions, snapshot.regions) && this.scrollX == snapshot.scrollX && this.scrollY == snapshot.scrollY
                && this.timestamp == snapshot.timestamp && Objects.equals(this.rects, snapshot.rects) && Objects.equals(this.bounds, snapshot.bounds);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.regions, this.scrollX, this.scrollY, this.timestamp, this.rects, this.bounds);
    }

    @Override
    public final String toString() {
        return "FrameSnapshot(regions=" + this.regions + ", scrollX=" + this.scrollX + ", scrollY=" + this.scrollY + ", timestamp=" + this.timestamp
                + ", rects=" + this.rects + ", bounds=" + this.bounds + ")";
    }
}

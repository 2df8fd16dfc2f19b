package bands;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.touch.WindowInfo;

/**
 * What a WebView's page agent reported for one frame band: where the WebView was (bounds, scroll,
 * zoom and viewport scale, the stretch it showed), the document rects to cover and those whose
 * geometry is uncertain, and the agent's sequence, protocol version and DOM epoch. rects is null
 * while no layout is latched. index, start and end place the band's rows in the frame marker.
 */
public final class FrameBand {
    public final int webViewId;
    public final Rect bounds;
    public final int height;
    public final int scrollX;
    public final int scrollY;
    public final Float scale;
    public final Float viewportScale;
    public final boolean viewportUncertain;
    public final WindowInfo windowInfo;
    public final List<RectF> rects;
    public final List<RectF> uncertainRects;
    public final boolean clipToBounds;
    public final List<Rect> clipRegion;
    public final List elementIds;
    public final boolean coarse;
    public final boolean hasLayout;
    public final boolean geometryKnown;
    public final Integer seq;
    public final int protocolVersion;
    public final int frameEpoch;
    public final Integer domEpoch;
    public final long onsetAt;
    public final long capturedAtMs;
    public final boolean active;
    public final boolean advanced;
    public final boolean inMotion;
    public final boolean resolved;
    public final int index;
    public final int start;
    public final int end;

    public FrameBand(int webViewId, Rect bounds, int height, int scrollX, int scrollY, Float scale, Float viewportScale,
            boolean viewportUncertain, WindowInfo windowInfo, List<RectF> rects, List<RectF> uncertainRects, boolean clipToBounds,
            List<Rect> clipRegion, List elementIds, boolean coarse, boolean hasLayout, boolean geometryKnown, Integer seq,
            int protocolVersion, int frameEpoch, Integer domEpoch, long onsetAt, long capturedAtMs, boolean active,
            boolean advanced, boolean inMotion, boolean resolved, int index, int start, int end) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        Intrinsics.checkNotNullParameter(uncertainRects, "uncertainRects");
        Intrinsics.checkNotNullParameter(elementIds, "elementIds");
        this.webViewId = webViewId;
        this.bounds = bounds;
        this.height = height;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.scale = scale;
        this.viewportScale = viewportScale;
        this.viewportUncertain = viewportUncertain;
        this.windowInfo = windowInfo;
        this.rects = rects;
        this.uncertainRects = uncertainRects;
        this.clipToBounds = clipToBounds;
        this.clipRegion = clipRegion;
        this.elementIds = elementIds;
        this.coarse = coarse;
        this.hasLayout = hasLayout;
        this.geometryKnown = geometryKnown;
        this.seq = seq;
        this.protocolVersion = protocolVersion;
        this.frameEpoch = frameEpoch;
        this.domEpoch = domEpoch;
        this.onsetAt = onsetAt;
        this.capturedAtMs = capturedAtMs;
        this.active = active;
        this.advanced = advanced;
        this.inMotion = inMotion;
        this.resolved = resolved;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    /** The band has something to cover in this frame. */
    public final boolean isActive() {
        return this.active;
    }

    /** The agent moved past the layout the band was drawn from. */
    public final boolean isAdvanced() {
        return this.advanced;
    }

    /** The WebView was scrolling or zooming when the band was taken. */
    public final boolean isInMotion() {
        return this.inMotion;
    }

    /** A copy with other rects and element ids; coarse marks ids that were left out. */
    public static FrameBand copy(FrameBand band, List<RectF> rects, List elementIds, boolean coarse) {
        return new FrameBand(band.webViewId, band.bounds, band.height, band.scrollX, band.scrollY, band.scale, band.viewportScale,
                band.viewportUncertain, band.windowInfo, rects, band.uncertainRects, band.clipToBounds, band.clipRegion, elementIds,
                coarse, band.hasLayout, band.geometryKnown, band.seq, band.protocolVersion, band.frameEpoch, band.domEpoch,
                band.onsetAt, band.capturedAtMs, band.active, band.advanced, band.inMotion, band.resolved, band.index, band.start,
                band.end);
    }

    @Override
    public final String toString() {
        return "FrameBand(webViewId=" + this.webViewId + ", bounds=" + this.bounds + ", scroll=(" + this.scrollX + "," + this.scrollY
                + "), rects=" + this.rects + ", uncertainRects=" + this.uncertainRects + ", seq=" + this.seq + ", capturedAtMs="
                + this.capturedAtMs + ")";
    }
}

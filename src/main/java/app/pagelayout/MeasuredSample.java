package app.pagelayout;

import java.util.List;

/**
 * One recorded measurement: its time, page scale and rects. {@link LayoutCache} keeps
 * the recent ones per view and only merges those whose scale and rect count match
 * the current layout.
 */
public final class MeasuredSample {
    public final long timestampMs;
    public final float scale;
    public final List rects;

    /**
     * Keeps the list reference as given, so the caller's rects list is shared.
     */
    public MeasuredSample(long j, float f, List list) {
        this.timestampMs = j;
        this.scale = f;
        this.rects = list;
    }
}

package app.session;

import java.util.ArrayList;

/**
 * One gesture of a screen on the session timeline, as it is uploaded: where it was (x, y), the
 * element it hit, its data type, whether the element responded, its time in seconds, the trail of
 * touch points (TimelineGestureTrail), whether it hit a sensitive view, and extras as JSON text.
 */
public final class TimelineEntry {
    public final int x;
    public final int y;
    public final int elementId;
    public final int dataType;
    public final boolean responsive;
    public final float timeSeconds;
    public final ArrayList trail;
    public final boolean sensitive;
    public final String extras;

    public TimelineEntry(int x, int y, int elementId, int dataType, boolean responsive, float timeSeconds,
                         ArrayList trail, boolean sensitive, String extras) {
        this.x = x;
        this.y = y;
        this.elementId = elementId;
        this.dataType = dataType;
        this.responsive = responsive;
        this.timeSeconds = timeSeconds;
        this.trail = trail;
        this.sensitive = sensitive;
        this.extras = extras;
    }
}

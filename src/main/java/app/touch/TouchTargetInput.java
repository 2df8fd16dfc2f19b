package app.touch;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

/**
 * A scrollable as the overscroll stretch check sees it: its bounds on screen; for each edge (top,
 * bottom, left, right) whether it is at that edge and when it last got there (uptime ms, 0 for
 * never); and whether the vertical and the horizontal edges are to be checked at all (null counts
 * as yes).
 */
public final class TouchTargetInput {
    public final RectF bounds;
    public final boolean firstAnchorActive;
    public final boolean secondAnchorActive;
    public final long[] anchorSeenAt;
    public final boolean thirdAnchorActive;
    public final boolean fourthAnchorActive;
    public final Boolean firstGroupEnabled;
    public final Boolean secondGroupEnabled;

    public TouchTargetInput(RectF bounds, boolean firstAnchorActive, boolean secondAnchorActive, long[] anchorSeenAt,
            boolean thirdAnchorActive, boolean fourthAnchorActive, Boolean firstGroupEnabled, Boolean secondGroupEnabled) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        Intrinsics.checkNotNullParameter(anchorSeenAt, "anchorSeenAt");
        this.bounds = bounds;
        this.firstAnchorActive = firstAnchorActive;
        this.secondAnchorActive = secondAnchorActive;
        this.anchorSeenAt = anchorSeenAt;
        this.thirdAnchorActive = thirdAnchorActive;
        this.fourthAnchorActive = fourthAnchorActive;
        this.firstGroupEnabled = firstGroupEnabled;
        this.secondGroupEnabled = secondGroupEnabled;
    }
}

package app.capture5;

import android.graphics.Rect;

import app.capture4.ActivityTracker;
import app.capture4.OcclusionRootSnapshot;

/**
 * What copying one overlay window needs: where to copy from (null when neither the window nor a
 * valid surface can be read), the source rect, the view's size and the window's occlusion
 * snapshot.
 */
public final class OverlayWindowCopyInput {
    public final ActivityTracker frameSource;
    public final Rect sourceRect;
    public final int width;
    public final int height;
    public final OcclusionRootSnapshot snapshot;

    public OverlayWindowCopyInput(ActivityTracker frameSource, Rect sourceRect, int width, int height, OcclusionRootSnapshot snapshot) {
        this.frameSource = frameSource;
        this.sourceRect = sourceRect;
        this.width = width;
        this.height = height;
        this.snapshot = snapshot;
    }
}

package app.state;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshot side of the occlusion engine. pendingRects: screen rects to occlude in the next
 * captured frame only, for example what a screen transition must hide; drawing the frame consumes
 * them. The two flags come from the start configuration. lastIndex is the index of the last frame
 * taken in the session, -1 before the first.
 */
public final class ScreenshotStateHolder {
    public final List<Rect> pendingRects = new ArrayList<>();
    public volatile boolean improvedScreenCapture;
    public volatile boolean honorFlagSecure;
    public volatile int lastIndex = -1;

    public final void setImprovedScreenCapture(boolean improvedScreenCapture) {
        this.improvedScreenCapture = improvedScreenCapture;
    }

    public final void setHonorFlagSecure(boolean honorFlagSecure) {
        this.honorFlagSecure = honorFlagSecure;
    }
}

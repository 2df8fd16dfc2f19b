package app.state;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen rects to occlude in the next captured frame only, for example what a screen transition
 * must hide; drawing the frame consumes them.
 */
public final class ScreenshotStateHolder {
    public final List<Rect> pendingRects = new ArrayList<>();
}

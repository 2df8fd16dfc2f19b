package app.pagelayout;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.rect.RectRecord;
import app.session.ArrayPool;
import app.support.CompatUtils;
import app.touch.NetworkUtils;
import app.touch.TouchTargetInput;
import app.touch.TouchTiming;
import app.touch.WindowInfo;

/**
 * Where the WebViews of a decor view are now, as the frame-lock overlay samples them.
 */
public final class WebViewRecords {

    private WebViewRecords() {
    }

    /**
     * One RectRecord per WebView, in list order: its identity hash as id, its bounds on screen, its
     * scroll offsets, and the overscroll stretch it shows, if any. edgeTracker keeps when each
     * WebView last reached each edge. defaults is the caller's default-argument mask; with bit 4
     * (the only form called) the sample time is left to its default, the current uptime.
     */
    public static List<RectRecord> toRecords(List webViews, ArrayPool edgeTracker, int defaults) {
        long now = SystemClock.uptimeMillis();
        ArrayList<RectRecord> records = new ArrayList<>(webViews.size());
        int[] location = new int[2];
        for (Object item : webViews) {
            View view = (View) item;
            view.getLocationOnScreen(location);
            Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            WindowInfo stretch;
            try {
                // Each flag is true when the WebView is at that edge and cannot scroll further.
                boolean atTop = !view.canScrollVertically(-1);
                boolean atBottom = !view.canScrollVertically(1);
                boolean atLeft = !view.canScrollHorizontally(-1);
                boolean atRight = !view.canScrollHorizontally(1);
                long[] edgeTimes = edgeTracker.edgeTimestamps(view, atTop, atBottom, now, atLeft, atRight);
                TouchTargetInput input = new TouchTargetInput(new RectF(bounds), atTop, atBottom, edgeTimes, atLeft, atRight, null, null);
                TouchTiming timing = new TouchTiming(NetworkUtils.lastUpTimeMs, NetworkUtils.pointerCount > 0);
                // 3 dp in pixels.
                float margin = view.getResources().getDisplayMetrics().density * 3f;
                stretch = CompatUtils.Companion.buildTouchTargetRegion(input, timing, now, margin);
            } catch (Throwable e) {
                stretch = null;
            }
            records.add(new RectRecord(System.identityHashCode(view), bounds, view.getScrollX(), view.getScrollY(), stretch));
        }
        return records;
    }
}

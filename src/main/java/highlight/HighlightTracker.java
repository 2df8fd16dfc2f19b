package highlight;

import android.graphics.Rect;

/**
 * The process-wide highlight of rendered root views. It starts once, with the value and the window
 * bounds of the first root that VisibleViewTracker renders, and keeps them.
 */
public final class HighlightTracker {
    private static HighlightTracker instance;

    public boolean started;
    public int value;
    public final Rect bounds = new Rect();

    public static synchronized HighlightTracker getInstance() {
        if (instance == null) {
            instance = new HighlightTracker();
        }
        return instance;
    }

    public void start(int value, Rect bounds) {
        this.value = value;
        if (bounds != null) {
            this.bounds.set(bounds);
        }
    }
}

package android.support.v4.media.session;

import android.graphics.RectF;

import java.util.List;

import app.touch.WindowInfo;

/**
 * The overscroll stretch step of occlusion. A scrollable that stretches at an edge moves what it
 * shows toward that edge, so a rect inside it is grown at that edge by the scrollable's margin.
 */
public final class StretchGeometry {
    private StretchGeometry() {
    }

    /**
     * Returns rect itself when no stretching scrollable overlaps it, and a grown copy otherwise.
     * Callers tell the two apart by identity. Anchors are the edges in the order top, bottom,
     * left, right.
     */
    public static RectF expand(RectF rect, List windows) {
        RectF grown = null;
        for (Object item : windows) {
            WindowInfo window = (WindowInfo) item;
            if (window.flags.isEmpty() || window.scale <= 0.0f || !RectF.intersects(rect, window.bounds)) {
                continue;
            }
            if (grown == null) {
                grown = new RectF(rect);
            }
            for (Object anchor : window.flags) {
                switch (((Enum) anchor).ordinal()) {
                    case 0:
                        grown.top -= window.scale;
                        break;
                    case 1:
                        grown.bottom += window.scale;
                        break;
                    case 2:
                        grown.left -= window.scale;
                        break;
                    default:
                        grown.right += window.scale;
                        break;
                }
            }
        }
        return grown != null ? grown : rect;
    }
}

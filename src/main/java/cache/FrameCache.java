package cache;

import bands.BandRects;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last rects measured for each WebView, by identity hash. When a scan times out, the stamper
 * hands out copies of these instead.
 */
public final class FrameCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    public final BandRects latest(int webViewId) {
        return (BandRects) this.entries.get(Integer.valueOf(webViewId));
    }

    /** The rects now cached for every WebView, as a new list. */
    public final ArrayList now() {
        return new ArrayList(this.entries.values());
    }

    public final void store(int webViewId, BandRects rects) {
        this.entries.put(Integer.valueOf(webViewId), rects);
    }

    /**
     * A copy marked retained, so it is known to come from the cache and is not stored again.
     */
    public static BandRects copyOf(BandRects rects) {
        return new BandRects(rects.webViewId, rects.rects, rects.failure, rects.scrollX, rects.scrollY, rects.timestamp, true, rects.elementIds, rects.uncertainRects, rects.bounds);
    }
}

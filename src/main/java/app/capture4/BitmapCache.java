/*
 * Keeps bitmaps in a least-recently-used map and recycles them on screen size changes or Android
 * memory callbacks. clear and the evict methods take no lock themselves; onLowMemory and
 * onTrimMemory call them while holding the pool's ReentrantLock. cacheBytes drops by each bitmap
 * an eviction recycles and is reset to zero by clear. lowMemory records whether the last memory
 * callback signalled pressure.
 */
package app.capture4;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import app.capture2.EntryPredicate;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.DebugLogger;
import pool.ResourcePool;

public final class BitmapCache extends ResourcePool {
    public final long maxBytes;

    public final DebugLogger memoryInfo;

    public long cacheBytes;

    public boolean lowMemory;

    // Access-ordered, so iteration starts at the least recently used entry
    public final LinkedHashMap cache;

    /**
     * Width and height of the last size that triggered a purge; null until the first onSizeChanged
     * call.
     */
    public Pair lastSize;

    public BitmapCache(long maxBytes, DebugLogger memoryInfo) {
        this.maxBytes = maxBytes;
        this.memoryInfo = memoryInfo;
        this.cache = new LinkedHashMap(0, 0.75f, true);
    }

    /**
     * As a ResourcePool: frees every cached bitmap. Called with lock held.
     */
    @Override
    public final void release() {
        clear();
    }

    /**
     * Recycles every bitmap not yet recycled, then empties the map and resets cacheBytes to zero;
     * on an empty map it only resets the count.
     */
    public final void clear() {
        LinkedHashMap map = this.cache;
        Iterable values = map.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        Iterator it = values.iterator();
        while (it.hasNext()) {
            Bitmap bitmap = (Bitmap) it.next();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        map.clear();
        this.cacheBytes = 0L;
    }

    /**
     * Drops the larger half of the entries by size rather than age: entries are sorted largest
     * allocation first and the first size/2 are removed, so 5 entries lose the 2 biggest and a
     * single entry loses none.
     */
    public final void evictHalf() {
        LinkedHashMap map = this.cache;
        Set entries = map.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");

        List sorted = CollectionsKt.sortedWith(
                entries,
                new BoundsComparator(
                        0
                )
        );
        int half = map.size() / 2;
        for (Map.Entry entry : (List<Map.Entry>) CollectionsKt.take(
                sorted,
                half
        )) {
            map.remove(entry.getKey());
            if (!((Bitmap) entry.getValue()).isRecycled()) {
                this.cacheBytes -= ((Bitmap) entry.getValue()).getAllocationByteCount();
                ((Bitmap) entry.getValue()).recycle();
            }
        }
    }

    /**
     * Removes entries from the least recently used end until at most one remains, so 4 entries
     * leave only the most recently used one, and 0 or 1 entries return at once.
     */
    public final void evictOldest() {
        while (true) {
            LinkedHashMap map = this.cache;
            if (map.size() <= 1) {
                return;
            }
            if (map.isEmpty()) {
                return;
            }
            Set entries = map.entrySet();
            Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
            Object first = CollectionsKt.first(entries);
            Intrinsics.checkNotNullExpressionValue(first, "first(...)");
            Bitmap bitmap = (Bitmap) map.remove(((Map.Entry) first).getKey());
            if (bitmap != null && !bitmap.isRecycled()) {
                this.cacheBytes -= bitmap.getAllocationByteCount();
                bitmap.recycle();
            }
        }
    }

    /**
     * Recycles bitmaps whose size no longer matches the screen. The first call always purges;
     * later calls skip when both dimensions moved less than 10% from the last accepted size. For
     * example, 1080x1920 to 1080x2000 is a 4% height change and is ignored, while 1080x1920 to
     * 1920x1080 purges.
     */
    public final void onSizeChanged(int width, int height) {
        Pair dimensions = this.lastSize;
        if (dimensions != null) {
            int lastWidth = ((Number) dimensions.getFirst()).intValue();
            int lastHeight = ((Number) dimensions.getSecond()).intValue();
            float widthChange = (float) Math.abs(width - lastWidth) / lastWidth;
            float heightChange = (float) Math.abs(height - lastHeight) / lastHeight;
            // Ignore changes below 10% in both dimensions
            if (widthChange < 0.1f && heightChange < 0.1f) {
                return;
            }
        }
        // lastSize is updated only on a purge, so many small changes are each measured against the
        // same earlier size.
        this.lastSize = new Pair(width, height);
        LinkedHashMap map = this.cache;
        Iterable values = map.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        Iterator it = values.iterator();
        while (it.hasNext()) {
            Bitmap bitmap = (Bitmap) it.next();
            if (!bitmap.isRecycled() && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                this.cacheBytes -= bitmap.getAllocationByteCount();
                bitmap.recycle();
            }
        }

        Set entries = map.entrySet();
        entries.removeIf(new EntryPredicate(2));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    }

    @Override
    public final void onLowMemory() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            this.lowMemory = true;
            DebugLogger logger = this.memoryInfo;
            logger.getClass();
            clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Maps ComponentCallbacks2 levels to actions: RUNNING_MODERATE (5) trims to one entry without
     * flagging pressure, while RUNNING_LOW (10) and RUNNING_CRITICAL (15) trim and set lowMemory.
     * UI_HIDDEN (20), BACKGROUND (40), MODERATE (60) and COMPLETE (80) clear everything and set
     * lowMemory, and any other level only resets lowMemory to false.
     */
    @Override
    public final void onTrimMemory(int level) {
        ReentrantLock lock = this.lock;
        boolean underPressure;
        lock.lock();
        try {
            if (level == 5) {
                evictOldest();
                underPressure = false;
            } else if (level == 10 || level == 15) {
                evictOldest();
                underPressure = true;
            } else if (level == 20 || level == 40 || level == 60 || level == 80) {
                clear();
                underPressure = true;
            } else {
                underPressure = false;
            }
            this.lowMemory = underPressure;
        } finally {
            lock.unlock();
        }
    }
}

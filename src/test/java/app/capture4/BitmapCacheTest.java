package app.capture4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.uxcam.handlers.BitmapCacheHolder;
import logging.DebugLogger;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    private static Bitmap put(BitmapCache cache, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cache.cache.put(width + ":" + height, bitmap);
        cache.cacheBytes += bitmap.getAllocationByteCount();
        return bitmap;
    }

    @Test
    public void evictHalfDropsTheLargestAndTrimKeepsTheMostRecentlyUsed() {
        BitmapCache cache = new BitmapCache(1 << 24, new DebugLogger());
        Bitmap small = put(cache, 10, 10);
        Bitmap large = put(cache, 40, 40);
        Bitmap medium = put(cache, 20, 20);
        Bitmap largest = put(cache, 50, 50);
        Bitmap tiny = put(cache, 5, 5);
        cache.evictHalf();
        assertTrue(large.isRecycled() && largest.isRecycled());
        assertEquals(3, cache.cache.size());
        assertEquals(small.getAllocationByteCount() + medium.getAllocationByteCount()
                + tiny.getAllocationByteCount(), cache.cacheBytes);

        cache.cache.get("10:10");
        cache.onTrimMemory(10);
        assertEquals(1, cache.cache.size());
        assertFalse(small.isRecycled());
        assertTrue(medium.isRecycled() && tiny.isRecycled());
        assertEquals(small.getAllocationByteCount(), cache.cacheBytes);
        assertTrue(cache.lowMemory);
        cache.onTrimMemory(5);
        assertFalse(cache.lowMemory);
        assertEquals(1, cache.cache.size());

        cache.onTrimMemory(20);
        assertTrue(small.isRecycled() && cache.cache.isEmpty());
        assertEquals(0, cache.cacheBytes);
    }

    @Test
    public void aSizeChangeOfTenPercentDropsBitmapsOfAnotherSize() {
        BitmapCache cache = new BitmapCache(1 << 24, new DebugLogger());
        Bitmap kept = put(cache, 100, 200);
        Bitmap other = put(cache, 100, 100);
        cache.onSizeChanged(100, 200);
        assertTrue(other.isRecycled());
        assertEquals(1, cache.cache.size());
        assertEquals(kept.getAllocationByteCount(), cache.cacheBytes);

        cache.onSizeChanged(100, 215);
        assertFalse(kept.isRecycled());
        cache.onSizeChanged(100, 220);
        assertTrue(kept.isRecycled() && cache.cache.isEmpty());
        assertEquals(0, cache.cacheBytes);
    }

    @Test
    public void aBitmapHandedBackUnderAKeyTheCacheHoldsReplacesTheCachedOne() {
        BitmapCacheHolder holder = new BitmapCacheHolder(1 << 24, new DebugLogger(), RuntimeEnvironment.getApplication());
        ResourceRequirements shape = new ResourceRequirements(100, 100, Bitmap.Config.ARGB_8888);
        Bitmap first = holder.acquireBitmap(shape);
        Bitmap second = holder.acquireBitmap(shape);
        holder.hasRegions.invoke(first);
        holder.hasRegions.invoke(second);
        assertTrue(first.isRecycled());
        assertEquals(second.getAllocationByteCount(), holder.cache.cacheBytes);
    }
}

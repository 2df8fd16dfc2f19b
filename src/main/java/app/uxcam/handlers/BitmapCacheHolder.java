package app.uxcam.handlers;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.locks.ReentrantLock;

import app.capture4.BitmapCache;
import app.capture4.ResourceRequirements;
import app.session.TaskFunction;
import kotlin.jvm.internal.Intrinsics;
import logging.DebugLogger;

/**
 * The bitmaps captures are drawn into, reused through a BitmapCache that gives memory back when
 * the system asks. hasRegions hands a bitmap back to the cache (TaskFunction kind 10).
 */
public final class BitmapCacheHolder {
    public final BitmapCache cache;
    public final TaskFunction hasRegions;
    public final Context context;

    public BitmapCacheHolder(long maxBytes, DebugLogger logger, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.cache = new BitmapCache(maxBytes, logger);
        this.context = context;
        this.hasRegions = new TaskFunction(10, this);
        context.getApplicationContext().registerComponentCallbacks(this.cache);
    }

    /** With no budget given, the cache may hold an eighth of the heap. */
    public BitmapCacheHolder(Context context, DebugLogger logger) {
        this(Runtime.getRuntime().maxMemory() / 8, logger, context);
    }

    /**
     * A cached bitmap of the required shape and config, taken out of the cache, or a new one. The
     * key is the same "width:height:config" under which hasRegions stores bitmaps.
     */
    public final Bitmap acquireBitmap(ResourceRequirements requirements) {
        BitmapCache cache = this.cache;
        String key = requirements.width + ":" + requirements.height + ":" + requirements.config;
        ReentrantLock lock = cache.lock;
        lock.lock();
        try {
            cache.onSizeChanged(requirements.width, requirements.height);
            Bitmap cached = (Bitmap) cache.cache.remove(key);
            if (cached != null && !cached.isRecycled()) {
                cache.cacheBytes -= cached.getAllocationByteCount();
                return cached;
            }
        } finally {
            lock.unlock();
        }
        return Bitmap.createBitmap(requirements.width, requirements.height, requirements.config);
    }
}

/*
 * Receives system memory callbacks and, on low memory or selected trim levels, releases every
 * registered resource pool. For each pool it first unregisters the pool's own component callbacks
 * from its context. It then calls release while holding the pool's lock, so release does not
 * overlap other holders of that lock. A failure on one pool is logged and the loop moves on to the
 * next, and the static instance field holds a shared reference to a dispatcher.
 */
package app.session;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import pool.ResourcePool;
import app.uxcam.handlers.BitmapCacheHolder;

/**
 * ComponentCallbacks2 fan-out for low-memory/trim-memory events.
 */
public final class ResourcePoolCallbacks implements ComponentCallbacks2 {
    /**
     * Copy-on-write list: each loop walks a snapshot, so pools added or removed during a callback
     * do not disturb the iteration.
     */
    public final CopyOnWriteArrayList<MemoryPressureLogger> pools = new CopyOnWriteArrayList<MemoryPressureLogger>();

    /**
     * Configuration changes release nothing.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final void onLowMemory() {
        for (MemoryPressureLogger pool : this.pools) {
            MemoryPressureLogger.logMemoryError("Releasing pooled resources due to low memory");
            try {
                BitmapCacheHolder registration = pool.controller;
                ResourcePool resourcePool = (ResourcePool) registration.cache;
                Context context = registration.context;
                // A registration without a context only skips the unregister step; its pool is
                // still released.
                if (context != null) {
                    context.unregisterComponentCallbacks(resourcePool);
                }
                ReentrantLock lock = resourcePool.lock;
                lock.lock();
                try {
                    resourcePool.release();
                } finally {
                    lock.unlock();
                }
            } catch (Exception e) {
                MemoryPressureLogger.logMemoryError("Resource pool release failed: " + e.getMessage());
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onTrimMemory(int level) {
        for (MemoryPressureLogger pool : this.pools) {
            // Only these five levels trigger a release; any other level, such as 20 or 5, leaves
            // all pools untouched, and the check is repeated per pool with the same result.
            if (level == 10 || level == 15 || level == 40 || level == 60 || level == 80) {
                MemoryPressureLogger.logMemoryError("Releasing pooled resources due to trim level=" + level);
                try {
                    BitmapCacheHolder registration = pool.controller;
                    ResourcePool resourcePool = (ResourcePool) registration.cache;
                    Context context = registration.context;
                    if (context != null) {
                        context.unregisterComponentCallbacks(resourcePool);
                    }
                    ReentrantLock lock = resourcePool.lock;
                    lock.lock();
                    try {
                        resourcePool.release();
                    } finally {
                        lock.unlock();
                    }
                } catch (Exception e) {
                    MemoryPressureLogger.logMemoryError("Resource pool release failed: " + e.getMessage());
                }
            }
        }
    }

    public static volatile ResourcePoolCallbacks instance;
}

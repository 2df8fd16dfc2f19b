package pool;

import android.content.ComponentCallbacks2;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A pool of reusable resources, such as capture bitmaps, that frees what it holds under memory
 * pressure. It registers itself for the platform's memory callbacks; ResourcePoolCallbacks
 * unregisters it and then releases it under its lock.
 */
public abstract class ResourcePool implements ComponentCallbacks2 {
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Frees every pooled resource. Called with lock held.
     */
    public abstract void release();
}

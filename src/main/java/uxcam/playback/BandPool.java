package uxcam.playback;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

import collections.BitmapList;

/**
 * The occlusion snapshots of the last 255 marker frames, slot frameId - 1, guarded by lock. The
 * pool knows when it was made, so no band in it can be older than elapsedMs. counter is the frame
 * token last painted (1 to 255, 0 before the first), forced makes the next draw advance it, and
 * history holds the uptimes at which it advanced, at most 255.
 */
public final class BandPool {
    public final ReentrantLock lock = new ReentrantLock();
    public final Object[] slots = new Object[255];
    public final long createdAtMs = SystemClock.uptimeMillis();
    public int counter;
    public boolean forced;
    public final BitmapList history = new BitmapList();

    /** Drops every stored snapshot and the token history, so the next frame starts at token 1. */
    public final void release() {
        lock.lock();
        try {
            java.util.Arrays.fill(slots, null);
            history.clear();
            counter = 0;
            forced = false;
        } finally {
            lock.unlock();
        }
    }

    public final long elapsedMs() {
        return SystemClock.uptimeMillis() - this.createdAtMs;
    }
}

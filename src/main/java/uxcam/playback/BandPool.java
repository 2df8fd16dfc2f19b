package uxcam.playback;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The occlusion snapshots of the last 255 marker frames, slot frameId - 1, guarded by lock. The
 * pool knows when it was made, so no band in it can be older than elapsedMs.
 */
public final class BandPool {
    public final ReentrantLock lock = new ReentrantLock();
    public final Object[] slots = new Object[255];
    public final long createdAtMs = SystemClock.uptimeMillis();

    public final long elapsedMs() {
        return SystemClock.uptimeMillis() - this.createdAtMs;
    }
}

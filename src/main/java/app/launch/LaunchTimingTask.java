package app.launch;

import java.util.concurrent.locks.ReentrantLock;

import app.session.AppLaunchMetrics;
import app.session.StartStateStore;

/**
 * Posted to the launched activity's decor view, so it runs once the first frame has been laid out:
 * records the time from startTimeMs to then as the launch's time to initial display. A negative
 * interval from a clock step is stored as 0.
 */
public final class LaunchTimingTask implements Runnable {

    public final long startTimeMs;
    public final StartStateStore launchState;
    public final int kind;

    public LaunchTimingTask(long startTimeMs, StartStateStore launchState, int kind) {
        this.startTimeMs = startTimeMs;
        this.launchState = launchState;
        this.kind = kind;
    }

    @Override
    public final void run() {
        long elapsed = System.currentTimeMillis() - this.startTimeMs;
        StartStateStore store = this.launchState;
        ReentrantLock lock = store.lock;
        lock.lock();
        try {
            AppLaunchMetrics metrics = store.state;
            metrics.timeToInitialDisplay = elapsed < 0L ? 0L : elapsed;
        } finally {
            lock.unlock();
        }
    }
}

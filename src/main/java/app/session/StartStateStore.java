package app.session;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

/** Singleton holding thread-safe state for tracking app start events. */
public final class StartStateStore {

    public static final ReentrantLock instanceLock = new ReentrantLock();

    /**
     * Volatile so that a published instance is visible across threads. instanceLock is separate
     * from the per-instance lock.
     */
    public static volatile StartStateStore instance;

    public final ReentrantLock lock = new ReentrantLock();

    public AppLaunchMetrics state = new AppLaunchMetrics("", 0L, 0L, 0L);

    public boolean pendingLaunch;

    /** Set when the launch began with the process (the launch provider ran), so it is cold. */
    public boolean isColdStart;

    public long lastUpdateTime;

    public boolean enabled = true;

    /**
     * Returns a copy of the current launch metrics.
     */
    public final AppLaunchMetrics snapshot() {
        // Reads under the lock so all four values come from one state object. The caller gets a
        // new instance, never state itself.
        ReentrantLock local = this.lock;
        local.lock();
        try {
            AppLaunchMetrics s = state;
            String startType = s.startType;
            Intrinsics.checkNotNullParameter(startType, "startType");
            return new AppLaunchMetrics(
                    startType,
                    s.timeToStart,
                    s.timeToInitialDisplay,
                    s.timeToInteractive
            );
        } finally {
            local.unlock();
        }
    }
}

/*
 * Per-activity callbacks that update the shared launch-timing store. The kind chosen at
 * construction selects the behaviour. Kind 0 and any other value except 1 only stamp the first
 * observed time. Kind 1 finishes a pending launch: it fixes the start time, attaches a
 * window-focus listener for time-to-interactive, posts a LaunchTimingTask, and records
 * time-to-start and cold or warm type. Every read or write of StartStateStore happens under its
 * ReentrantLock.
 */
package app.session;

import android.app.Activity;

import java.util.concurrent.locks.ReentrantLock;

import app.launch.LaunchTimingTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityObserverAction extends Lambda implements Function1 {

    /**
     * Selects the branch in invoke; 1 measures a launch, every other value records the first
     * timestamp.
     */
    public final int kind;

    public final Activity activity;

    public ActivityObserverAction(Activity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object t) {
        switch (kind) {
            case 0: {
                ValueHolder activityObserver = (ValueHolder) t;
                Intrinsics.checkNotNullParameter(activityObserver, "observer");
                Intrinsics.checkNotNullParameter(this.activity, "activity");
                StartStateStore startStateStore = activityObserver.payload;
                ReentrantLock reentrantLock = startStateStore.lock;
                reentrantLock.lock();
                try {
                    // Zero means no time recorded yet, so only the earliest event sets
                    // lastUpdateTime and later calls keep it.
                    if (startStateStore.lastUpdateTime == 0L) {
                        startStateStore.lastUpdateTime = System.currentTimeMillis();
                    }
                    return Unit.INSTANCE;
                } finally {
                    reentrantLock.unlock();
                }
            }
            case 1: {
                ValueHolder activityObserver = (ValueHolder) t;
                Intrinsics.checkNotNullParameter(activityObserver, "observer");
                StartStateStore startStateStore = activityObserver.payload;
                ReentrantLock reentrantLock = startStateStore.lock;
                reentrantLock.lock();
                long startTime;
                try {
                    // Only the first resume of a launch is measured
                    if (!startStateStore.pendingLaunch) {
                        return Unit.INSTANCE;
                    }
                    if (startStateStore.lastUpdateTime == 0L) {
                        startStateStore.lastUpdateTime = System.currentTimeMillis();
                    }
                    // Copied while the lock is held so the view work below uses a stable start
                    // time without holding the lock.
                    startTime = startStateStore.lastUpdateTime;
                } finally {
                    reentrantLock.unlock();
                }
                Activity activity = this.activity;
                WindowFocusListener focusListener = new WindowFocusListener(startTime, startStateStore, activity);
                activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                // A window that already has focus will not send a change event, so the listener is
                // called directly to record time-to-interactive now.
                if (activity.getWindow().getDecorView().hasWindowFocus()) {
                    focusListener.onWindowFocusChanged(true);
                }
                activity.getWindow().getDecorView().post(new LaunchTimingTask(startTime, startStateStore, 1));
                // Example: startTime 1000 and now 1350 give 350 ms; a negative result from a clock
                // change is stored as 0.
                long elapsed = System.currentTimeMillis() - startTime;
                reentrantLock.lock();
                try {
                    AppLaunchMetrics metrics = startStateStore.state;
                    metrics.timeToStart = elapsed >= 0L ? elapsed : 0L;
                    metrics.startType = startStateStore.isColdStart ? "cold" : "warm";
                    // Clearing the flag means later resumes return early at the check above, so a
                    // launch is measured once.
                    startStateStore.pendingLaunch = false;
                } finally {
                    reentrantLock.unlock();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Same as kind 0: only the first timestamp is stored.
                ValueHolder activityObserver = (ValueHolder) t;
                Intrinsics.checkNotNullParameter(activityObserver, "observer");
                Intrinsics.checkNotNullParameter(this.activity, "activity");
                StartStateStore startStateStore = activityObserver.payload;
                ReentrantLock reentrantLock = startStateStore.lock;
                reentrantLock.lock();
                try {
                    if (startStateStore.lastUpdateTime == 0L) {
                        startStateStore.lastUpdateTime = System.currentTimeMillis();
                    }
                    return Unit.INSTANCE;
                } finally {
                    reentrantLock.unlock();
                }
            }
        }
    }
}

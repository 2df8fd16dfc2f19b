/*
 * Listener that records time-to-interactive for a launch. It fires on the first time the activity
 * window gains focus. The value is the time since the start time, stored in the launch metrics
 * under the store's lock. The listener then removes itself, so it records once.
 */
package app.session;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.util.concurrent.locks.ReentrantLock;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final long startTimeMs;
    public final StartStateStore launchState;
    public final Activity activity;

    public WindowFocusListener(long j, StartStateStore startStateStore, Activity activity) {
        this.startTimeMs = j;
        this.launchState = startStateStore;
        this.activity = activity;
    }

    @Override  // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public final void onWindowFocusChanged(boolean z) {
        // A false value means focus was lost; that is ignored and the listener stays registered
        // for the next gain.
        if (z) {
            long jCurrentTimeMillis = System.currentTimeMillis() - this.startTimeMs;
            StartStateStore startStateStore = this.launchState;
            ReentrantLock reentrantLock = startStateStore.lock;
            reentrantLock.lock();
            try {
                // Negative elapsed time from a clock change is stored as 0. Example: start 2000
                // and focus at 2600 store 600.
                startStateStore.state.timeToInteractive = jCurrentTimeMillis < 0L ? 0L : jCurrentTimeMillis;
            } finally {
                reentrantLock.unlock();
            }
            // Removing itself after recording means later focus changes cannot overwrite the first
            // measurement.
            this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }
}

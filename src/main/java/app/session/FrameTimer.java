package app.session;

import android.os.SystemClock;

/** Measures the time since it was made, on the monotonic clock. */
public final class FrameTimer {
    public final long startElapsedMs = SystemClock.elapsedRealtime();

    public final long elapsedMs() {
        return SystemClock.elapsedRealtime() - startElapsedMs;
    }
}

package app.session;

import android.util.Pair;

/**
 * Implementations are called on the watchdog thread, not on the main thread.
 */
public interface AnrListener {
    /**
     * Called when the watchdog reports that the main thread stayed blocked past its timeout.
     *
     * @param mainAnr   main-thread dump and the last line of its stack
     * @param elapsedMs elapsed time tracked by the watchdog
     */
    void onTick(Pair mainAnr,
                long elapsedMs);
}

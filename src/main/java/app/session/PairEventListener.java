package app.session;

import android.util.Pair;

/**
 * Hears a pair of values with the time it came at. It is the AnrListener under the name
 * SessionUtils implements: a tick of the ANR watchdog (the main-thread dump and the time it has
 * been blocked) arrives as onPairEvent.
 */
public interface PairEventListener extends AnrListener {
    void onPairEvent(Pair<?, ?> pair, long timestamp);

    @Override
    default void onTick(Pair mainAnr, long elapsedMs) {
        onPairEvent(mainAnr, elapsedMs);
    }
}

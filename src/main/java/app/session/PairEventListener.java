package app.session;

import android.util.Pair;

/** Hears a pair of values with the time it came at. */
public interface PairEventListener {
    void onPairEvent(Pair<?, ?> pair, long timestamp);
}

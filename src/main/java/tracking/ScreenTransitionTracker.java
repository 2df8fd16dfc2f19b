package tracking;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.session.TransitionState;

/**
 * The screen transition in progress and the one before it, so a rolled-back tag can restore the
 * earlier one. startTime is the elapsed-realtime start of the current transition, -1 when none.
 */
public final class ScreenTransitionTracker {
    public final AtomicReference current = new AtomicReference();
    public final AtomicReference previous = new AtomicReference();
    public final AtomicLong startTime = new AtomicLong(-1L);

    /** Starts the transition of tag tagId from source to screenName. */
    public final void begin(long tagId, String source, String screenName) {
        this.previous.set(this.current.get());
        this.current.set(new TransitionState(tagId, source, screenName));
        this.startTime.set(SystemClock.elapsedRealtime());
    }
}

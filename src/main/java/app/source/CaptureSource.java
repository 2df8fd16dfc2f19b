package app.source;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.Collections;

import app.session.ScreenContext;
import app.session.ScreenInfo;
import app.session.ScreenMode;
import app.session.ScreenNameResolver;
import app.session.SessionState3;

/**
 * The capture pipeline's screen context provider: the screen names come from the resolver, and
 * the session epoch is the start time of the session the pipeline records. Closing it ends its
 * part in the pipeline.
 */
public final class CaptureSource implements Closeable {
    public final ScreenNameResolver screenNames;
    public final SessionState3 sessionState;
    // Long.MIN_VALUE until a session starts.
    public volatile long sessionEpoch = Long.MIN_VALUE;
    public volatile boolean closed;

    public CaptureSource(ScreenNameResolver screenNames, SessionState3 sessionState) {
        this.screenNames = screenNames;
        this.sessionState = sessionState;
    }

    public final void onSessionStarted(long timestampMs) {
        this.sessionEpoch = timestampMs;
    }

    /**
     * The screen the frames show now: the resolver's current screen name as the primary screen of a
     * context valid from now, in this session's epoch. Context id 0 stands for no tagged screen.
     */
    public final ScreenContext currentState() {
        String name = this.screenNames.getCurrentScreenName();
        ScreenInfo screen = new ScreenInfo(name != null ? name : "unknown", 0, false, false, false, false, ScreenMode.AUTO, System.currentTimeMillis(), true);
        return new ScreenContext(0L, screen, Collections.emptyList(), SystemClock.elapsedRealtimeNanos(), null, this.sessionEpoch);
    }

    @Override
    public final void close() {
        this.closed = true;
    }
}

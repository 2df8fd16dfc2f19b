package app.source;

import java.io.Closeable;
import java.util.Collections;

import app.session.ScreenContext;
import app.session.ScreenInfo;
import app.session.ScreenMode;
import app.session.ScreenNameResolver;
import app.session.ScreenTransition;
import app.session.Sdk;
import app.session.SessionTimer;
import app.session.SessionState3;

/**
 * The capture pipeline's screen context provider: the screen comes from the session's tagged
 * screens, and the session epoch is the start time of the session the pipeline records. Closing
 * it ends its part in the pipeline.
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
     * The screen the frames show now: the session's latest screen (SessionTracker; id 0 and
     * "unknown" before any is tagged), manual when the user tagged it, valid from its tag on the
     * elapsed-realtime clock. A screen tagged with an occlusion asks for it from then on
     * (stableFromNs). The session's screens hold no overlays. The epoch is this session's.
     */
    public final ScreenContext currentState() {
        ScreenTransition screen = Sdk.getCore().getBlockingQueue().snapshot.latest;
        SessionTimer timer = Sdk.getCore().getDeviceInfoProvider();
        long validFromNs = timer.startElapsedNanos + screen.timestampUs * 1000L;
        ScreenInfo info = new ScreenInfo(screen.screenName, 0, screen.isUserTagged, false, false, false,
                screen.isUserTagged ? ScreenMode.MANUAL : ScreenMode.AUTO, timer.startWallClockMs + screen.timestampUs / 1000L, true);
        return new ScreenContext(screen.contextId, info, Collections.emptyList(), validFromNs,
                screen.occlusion != null ? Long.valueOf(validFromNs) : null, this.sessionEpoch);
    }

    @Override
    public final void close() {
        this.closed = true;
    }
}

package app.handlers;

import java.util.HashMap;
import java.util.Map;

import app.core.SessionAnalyticsHelper;
import app.session.DiagnosticsStore;
import app.session.LoggedEvent;
import app.session.ScreenActionSupplier;
import app.session.ScreenTaggingCoordinator;
import app.session.SessionStateReset;
import app.session.SessionTracker;
import app.session.SessionUtils;

/**
 * Two parts of the session container under one class, told apart by kind. The event recorder
 * (kind 17) records named events on the session timeline; it knows the screen tagging coordinator
 * and reads the settings and the config through its providers. The upload work (kind 0) holds
 * what the screen data pipeline hands its results to: the timeline, the clock, the data view,
 * timestamps and event handler, the state reset and the screen name resolver.
 */
public final class WorkHandler {
    public final int kind;
    public final SessionTracker timeline;
    public final ScreenTaggingCoordinator coordinator;
    public final ScreenActionSupplier settingsProvider;
    public final ScreenActionSupplier configProvider;
    public final DiagnosticsStore clock;
    public final SessionUtils dataView;
    public final SessionUtils timestamps;
    public final SessionUtils eventHandler;
    public final SessionStateReset stateReset;
    public final SessionAnalyticsHelper resolver;

    public WorkHandler(ScreenTaggingCoordinator coordinator, SessionTracker timeline, ScreenActionSupplier settingsProvider,
            ScreenActionSupplier configProvider, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
        this.timeline = timeline;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.clock = null;
        this.dataView = null;
        this.timestamps = null;
        this.eventHandler = null;
        this.stateReset = null;
        this.resolver = null;
    }

    public WorkHandler(SessionTracker timeline, DiagnosticsStore clock, SessionUtils dataView, SessionUtils timestamps,
            SessionUtils eventHandler, SessionStateReset stateReset, SessionAnalyticsHelper resolver) {
        this.kind = 0;
        this.timeline = timeline;
        this.coordinator = null;
        this.settingsProvider = null;
        this.configProvider = null;
        this.clock = clock;
        this.dataView = dataView;
        this.timestamps = timestamps;
        this.eventHandler = eventHandler;
        this.stateReset = stateReset;
        this.resolver = resolver;
    }

    /**
     * Records the event at rawSessionTimeUs on the timeline, with a copy of params (none when
     * null). screen is the screen the caller saw the event on; the timeline finds it by time.
     */
    public final void recordEvent(String name, long rawSessionTimeUs, Map params, String screen) {
        HashMap copy = params != null ? new HashMap(params) : new HashMap();
        timeline.recordEvent(new LoggedEvent(name, rawSessionTimeUs, copy));
    }
}

package app.bridge;

import app.session.ConfigHolder;
import app.session.DiagnosticsStore;
import app.session.FrameStage;
import app.session.FrameTimer;
import app.session.SessionCoordinator;
import app.session.SessionState3;
import app.session.SessionUtils;

/**
 * Two parts of the session container under one class. The memory monitor (kind 0) holds the
 * session state, the coordinator of the screen data, the configuration, its helper and the clock.
 * The debug-log cache (kind 1) holds its helper, timer, the throttling coordinator of the log and
 * the log's usage counter. Each keeps what it was built with.
 */
public final class ComponentBridge {
    /** Whether the memory monitor may act; off until something turns it on. */
    public static volatile boolean enabled;

    public final int kind;
    public final SessionState3 state;
    public final SessionCoordinator coordinator;
    public final ConfigHolder config;
    public final SessionUtils helper;
    public final DiagnosticsStore clock;
    public final FrameTimer timer;
    public final FrameStage usage;
    public final SessionUtils cache;

    public ComponentBridge(SessionState3 state, SessionCoordinator coordinator, ConfigHolder config,
            SessionUtils helper, DiagnosticsStore clock) {
        this.kind = 0;
        this.state = state;
        this.coordinator = coordinator;
        this.config = config;
        this.helper = helper;
        this.clock = clock;
        this.timer = null;
        this.usage = null;
        this.cache = null;
    }

    public ComponentBridge(SessionUtils helper, FrameTimer timer, SessionCoordinator coordinator, FrameStage usage,
            SessionUtils cache) {
        this.kind = 1;
        this.state = null;
        this.coordinator = coordinator;
        this.config = null;
        this.helper = helper;
        this.clock = null;
        this.timer = timer;
        this.usage = usage;
        this.cache = cache;
    }
}

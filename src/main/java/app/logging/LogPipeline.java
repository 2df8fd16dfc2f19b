package app.logging;

import app.session.ConfigHolder;
import app.session.DiagnosticsStore;
import app.session.LogWriter;
import app.session.TouchOcclusionTracker;

/**
 * The screen data pipeline of the session container: its writer, the clock, the configuration and
 * the touch tracker whose gestures it carries.
 */
public final class LogPipeline {
    public final LogWriter writer;
    public final DiagnosticsStore clock;
    public final ConfigHolder config;
    public final TouchOcclusionTracker touchTracker;

    public LogPipeline(LogWriter writer, DiagnosticsStore clock, ConfigHolder config, TouchOcclusionTracker touchTracker) {
        this.writer = writer;
        this.clock = clock;
        this.config = config;
        this.touchTracker = touchTracker;
    }
}

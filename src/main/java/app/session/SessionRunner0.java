package app.session;

/**
 * The upload manager part of the session container: the analytics registry, the session state,
 * the lifecycle and the timeline it works with.
 */
public final class SessionRunner0 {
    public final ScreenNameResolver registry;
    public final SessionState3 state;
    public final SessionLifecycle lifecycle;
    public final SessionTracker timeline;

    public SessionRunner0(ScreenNameResolver registry, SessionState3 state, SessionLifecycle lifecycle, SessionTracker timeline) {
        this.registry = registry;
        this.state = state;
        this.lifecycle = lifecycle;
        this.timeline = timeline;
    }
}

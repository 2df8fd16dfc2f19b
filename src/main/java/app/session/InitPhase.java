package app.session;

/**
 * The two phases of Initializing: CONTEXT until the session context is ready, then ACTIVITY
 * until the service start is requested.
 */
public enum InitPhase {
    CONTEXT,
    ACTIVITY
}

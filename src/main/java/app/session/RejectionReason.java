package app.session;

/**
 * Why the lifecycle refused a start: the session asked for is the one being stopped, and a
 * restart has to wait until stopping has finished.
 */
public enum RejectionReason {
    SESSION_STOPPING
}

package app.session;

/**
 * Why a session is being stopped. The lifecycle keeps the background-stopped flag only for
 * BACKGROUND and UNKNOWN.
 */
public enum StopReason {
    MANUAL,
    BACKGROUND,
    CRASH,
    CANCELLED,
    UNKNOWN
}

package app.session;

/**
 * Why a cancel was skipped.
 */
public enum SkipCause {
    NO_ACTIVE_SESSION,
    ALREADY_CANCELLED
}

package app.session;

/**
 * Why a screen tag request or a session start was skipped. The coordinator picks its detail text
 * by ordinal (0 to 4, 7 and 10), so the order of the constants matters.
 */
public enum SkipReason {
    NOT_INITIALIZED,
    SESSION_INACTIVE,
    SESSION_EPOCH_MISMATCH,
    ACTIVITY_NOT_RESUMED,
    NO_WINDOW_FOCUS,
    BLANK_NAME,
    IGNORED_NAME,
    DEBOUNCED,
    DUPLICATE_ACTIVITY,
    DUPLICATE_NAME_RECENT,
    CONFIGURATION_CHANGING,
    APP_IN_BACKGROUND,
    SESSION_ALREADY_ACTIVE,
    SESSION_START_REJECTED,
    MANUALLY_STOPPED,
    MULTI_SESSION_DISABLED,
    APP_KEY_KILLED,
    TIMELINE_REJECTED
}

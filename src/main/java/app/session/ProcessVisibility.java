package app.session;

/**
 * Whether any activity of the process is visible. UNKNOWN until the first activity callback.
 */
public enum ProcessVisibility {
    UNKNOWN,
    FOREGROUND,
    BACKGROUND
}

package app.session;

/**
 * What set off an automatic screen tag request.
 */
public enum ScreenSource {
    /** An activity lifecycle callback (started or resumed). */
    LIFECYCLE,
    /** The activity's window gained focus. */
    WINDOW_FOCUS,
    /** A fragment was resumed. */
    FRAGMENT_RESUMED,
    /** The service handler asked for the current screen to be tagged. */
    SERVICE_HANDLER
}

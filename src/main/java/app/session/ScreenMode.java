package app.session;

/**
 * How a screen tag request came about: the automatic activity tag, a name given by the app, or a
 * fragment resumed under an activity.
 */
public enum ScreenMode {
    AUTO,
    MANUAL,
    AUTO_FRAGMENT
}

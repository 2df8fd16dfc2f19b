package app.session;

/**
 * The device's connectivity when a verification is built.
 */
public enum NetworkState {
    CONNECTED,
    METERED,
    DISCONNECTED
}

package app.session;

/** The network the device is on, as ConnectivityChecker reports it. */
public enum ConnectionType {
    WIFI,
    MOBILE,
    NONE
}

package app.touch;

/**
 * The pointer state of the touches the SDK sees: how many pointers are down, and the event time
 * (uptime ms) of the last full release.
 */
public final class NetworkUtils {
    public static volatile int pointerCount;
    public static volatile long lastUpTimeMs;

    private NetworkUtils() {
    }
}

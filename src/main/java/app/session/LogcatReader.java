package app.session;

/**
 * One read of the device log (SessionCoordinator.collectLogs): the logcat process while it runs.
 * Only one read runs at a time in the process; finish ends the current one.
 */
public final class LogcatReader {
    private static volatile boolean reading;

    public volatile Process process;

    public LogcatReader() {
        reading = true;
    }

    /** Whether a read of the device log is under way. */
    public static boolean isReading() {
        return reading;
    }

    /** The current read is over; a new one may start. */
    public static void finish() {
        reading = false;
    }
}

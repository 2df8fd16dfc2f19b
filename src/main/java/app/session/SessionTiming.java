package app.session;

/**
 * Start times of a session as SessionTimer took them: the elapsed-realtime clock in nanoseconds,
 * the caller's anchor in milliseconds and the wall clock.
 */
public final class SessionTiming {
    public final String sessionId;
    public final long startElapsedNanos;
    public final long startElapsedMs;
    public final long startWallClockMs;

    public SessionTiming(String sessionId, long startElapsedNanos, long startElapsedMs, long startWallClockMs) {
        this.sessionId = sessionId;
        this.startElapsedNanos = startElapsedNanos;
        this.startElapsedMs = startElapsedMs;
        this.startWallClockMs = startWallClockMs;
    }

    @Override
    public String toString() {
        return "SessionTiming(sessionId=" + sessionId + ", startElapsedNanos=" + startElapsedNanos + ", startElapsedMs=" + startElapsedMs + ", startWallClockMs=" + startWallClockMs + ')';
    }
}

/*
 * Value holder for numbers of pending sessions, videos and debug logs, compared and hashed on all
 * three.
 */
package app.session;

public final class PendingCounts {
    public final int debugLogs;
    public final int sessions;
    public final int videos;

    /**
     * Arguments come as sessions, videos, debugLogs, which is not the field declaration order.
     */
    public PendingCounts(int sessions, int videos, int debugLogs) {
        this.sessions = sessions;
        this.videos = videos;
        this.debugLogs = debugLogs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PendingCounts)) return false;
        PendingCounts other = (PendingCounts) obj;
        if (this.sessions != other.sessions) return false;
        if (this.videos != other.videos) return false;
        return this.debugLogs == other.debugLogs;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.sessions);
        hash = hash * 31 + Integer.hashCode(this.videos);
        // Integer.hashCode returns the value itself, so counts 1, 2, 3 give (1*31+2)*31+3 = 1026.
        return hash * 31 + Integer.hashCode(this.debugLogs);
    }

    @Override
    public final String toString() {
        return "PendingCounts(sessions=" + this.sessions + ", videos=" + this.videos + ", debugLogs=" + this.debugLogs + ")";
    }
}

package comparators;

import app.session.SessionRecord;

import java.util.Comparator;

/**
 * Orders pending sessions for upload: the oldest created first, so sessions go up in the order
 * they were recorded. kind names the ordering (the upload of pending sessions uses 11).
 */
public final class SessionComparator implements Comparator<SessionRecord> {
    public final int kind;

    public SessionComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(SessionRecord first, SessionRecord second) {
        return Long.compare(first.createdAt, second.createdAt);
    }
}

/*
 * Immutable record of a view's horizontal and vertical scroll offsets and the uptime at which they
 * were captured, as stored per view id by DrawnCache.
 */
package app.pagelayout;

import app.session.SessionCodes;
import files.FileNames;

public final class DrawnSnapshot {
    public final int scrollX;
    public final int scrollY;
    public final long atMs;

    public DrawnSnapshot(long atMs, int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.atMs = atMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawnSnapshot)) {
            return false;
        }
        DrawnSnapshot drawnSnapshot = (DrawnSnapshot) obj;
        // Equality needs all three fields to match, so the same scroll taken at a different time
        // is a distinct snapshot.
        if (this.scrollX != drawnSnapshot.scrollX || this.scrollY != drawnSnapshot.scrollY || this.atMs != drawnSnapshot.atMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds scrollX (times 31) and scrollY through FileNames.hashStep, then adds the
        // timestamp's hash.
        return Long.hashCode(this.atMs) + FileNames.hashStep(this.scrollY, Integer.hashCode(this.scrollX) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Drawn(scrollX=");
        sb.append(this.scrollX);
        sb.append(", scrollY=");
        sb.append(this.scrollY);
        sb.append(", atMs=");
        return SessionCodes.appendLongChar(sb, this.atMs, ')');
    }
}

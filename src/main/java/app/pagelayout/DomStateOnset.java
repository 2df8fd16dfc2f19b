/*
 * Immutable value pairing an epoch number with a millisecond timestamp, compared and hashed by
 * both fields and printed as DomStateOnset(epoch=…, atMs=…).
 */
package app.pagelayout;

import app.session.SessionCodes;

public final class DomStateOnset {
    public final int epoch;
    public final long atMs;

    public DomStateOnset(long atMs, int epoch) {
        this.epoch = epoch;
        this.atMs = atMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DomStateOnset)) {
            return false;
        }
        DomStateOnset domStateOnset = (DomStateOnset) obj;
        // Two onsets are equal only when both the epoch and the timestamp match.
        if (this.epoch != domStateOnset.epoch || this.atMs != domStateOnset.atMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds 31 times the epoch's hash to the timestamp's hash; for epoch 2 and atMs 10 this
        // gives 10 + 62 = 72.
        return Long.hashCode(this.atMs) + (Integer.hashCode(this.epoch) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DomStateOnset(epoch=");
        sb.append(this.epoch);
        sb.append(", atMs=");
        return SessionCodes.appendLongChar(sb, this.atMs, ')');
    }
}

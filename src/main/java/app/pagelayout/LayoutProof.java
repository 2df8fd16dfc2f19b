/*
 * Immutable value pairing a proof's seq with the time it fired, with value equality over both
 * fields.
 */
package app.pagelayout;

import app.session.SessionCodes;

/**
 * A layout proof: its sequence number and the time it fired.
 */
public final class LayoutProof {
    public final int seq;
    public final long firedAtMs;

    /**
     * Takes the time first and the seq second, the reverse of the field order.
     */
    public LayoutProof(long firedAtMs, int seq) {
        this.seq = seq;
        this.firedAtMs = firedAtMs;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LayoutProof)) {
            return false;
        }
        LayoutProof layoutProof = (LayoutProof) other;
        if (this.seq != layoutProof.seq) {
            return false;
        }
        return this.firedAtMs == layoutProof.firedAtMs;
    }

    public final int hashCode() {
        // Adds the time hash to 31 times the seq hash, so equal proofs hash equally.
        return Long.hashCode(this.firedAtMs) + (Integer.hashCode(this.seq) * 31);
    }

    public final String toString() {
        int i = this.seq;
        long j = this.firedAtMs;
        StringBuilder sb = new StringBuilder("LayoutProof(seq=");
        sb.append(i);
        sb.append(", firedAtMs=");
        return SessionCodes.appendLongChar(sb, j, ')');
    }
}

package app.capture4;

/**
 * The frame-lock state of one WebView between a page change and the pixels that show it: when the
 * lock opened, the document epoch it belongs to, when it ended (0 while open), whether a proof was
 * requested, when it was painted and whether the paint was reported. sequence orders the states.
 */
public final class PixelHandover {
    public final long sequence;
    public final long startedAtMs;
    public final long endedAtMs;
    public final long documentEpoch;
    public final boolean proofRequested;
    public final long paintedAtMs;
    public final boolean paintReported;

    public PixelHandover(long sequence, long startedAtMs, long documentEpoch) {
        this(sequence, startedAtMs, 0L, documentEpoch, false, 0L, false);
    }

    public PixelHandover(long sequence, long startedAtMs, long endedAtMs, long documentEpoch, boolean proofRequested, long paintedAtMs, boolean paintReported) {
        this.sequence = sequence;
        this.startedAtMs = startedAtMs;
        this.endedAtMs = endedAtMs;
        this.documentEpoch = documentEpoch;
        this.proofRequested = proofRequested;
        this.paintedAtMs = paintedAtMs;
        this.paintReported = paintReported;
    }

    /**
     * A set mask bit keeps the state's own value: 1 sequence, 2 startedAtMs, 4 endedAtMs, 8
     * documentEpoch, 0x10 proofRequested, 0x20 paintedAtMs. A clear 0x40 marks the paint reported.
     */
    public static PixelHandover copy(PixelHandover state, long endedAtMs, boolean proofRequested, long paintedAtMs, int mask) {
        return new PixelHandover(
                state.sequence,
                state.startedAtMs,
                (mask & 4) != 0 ? state.endedAtMs : endedAtMs,
                state.documentEpoch,
                (mask & 0x10) != 0 ? state.proofRequested : proofRequested,
                (mask & 0x20) != 0 ? state.paintedAtMs : paintedAtMs,
                (mask & 0x40) != 0 ? state.paintReported : true);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PixelHandover)) {
            return false;
        }
        PixelHandover that = (PixelHandover) other;
        return this.sequence == that.sequence && this.startedAtMs == that.startedAtMs && this.endedAtMs == that.endedAtMs
                && this.documentEpoch == that.documentEpoch && this.proofRequested == that.proofRequested
                && this.paintedAtMs == that.paintedAtMs && this.paintReported == that.paintReported;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.sequence);
        result = result * 31 + Long.hashCode(this.startedAtMs);
        result = result * 31 + Long.hashCode(this.endedAtMs);
        result = result * 31 + Long.hashCode(this.documentEpoch);
        result = result * 31 + Boolean.hashCode(this.proofRequested);
        result = result * 31 + Long.hashCode(this.paintedAtMs);
        return result * 31 + Boolean.hashCode(this.paintReported);
    }

    @Override
    public final String toString() {
        return "PixelHandover(sequence=" + this.sequence + ", startedAtMs=" + this.startedAtMs + ", endedAtMs=" + this.endedAtMs
                + ", documentEpoch=" + this.documentEpoch + ", proofRequested=" + this.proofRequested + ", paintedAtMs="
                + this.paintedAtMs + ", paintReported=" + this.paintReported + ")";
    }
}

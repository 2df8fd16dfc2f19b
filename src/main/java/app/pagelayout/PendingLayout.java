package app.pagelayout;

/**
 * A WebView layout sequence waiting to be confirmed: it counts as confirmed once dueAtMs (uptime)
 * has passed.
 */
public final class PendingLayout {
    public final int seq;
    public final long dueAtMs;

    public PendingLayout(int seq, long dueAtMs) {
        this.seq = seq;
        this.dueAtMs = dueAtMs;
    }
}

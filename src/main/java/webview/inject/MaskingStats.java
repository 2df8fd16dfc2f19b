package webview.inject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counters of the sensitive view registry: snapshots taken, batches of detected views, views held
 * after each batch, and detected views skipped because they were excluded.
 */
public final class MaskingStats {
    public static final AtomicInteger snapshotCount = new AtomicInteger(0);
    public static final AtomicInteger autoBatches = new AtomicInteger(0);
    public static final AtomicInteger autoViews = new AtomicInteger(0);
    public static final AtomicInteger excludedSkips = new AtomicInteger(0);

    private MaskingStats() {
    }
}

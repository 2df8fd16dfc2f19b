// Stand-in: Google's datatransport ClientMetrics (no registry here serves datatransport) under the
// invented name metrics.ClientSnapshot: the time window, the dropped-event counts per log source,
// the store's size and the app's namespace, as sent with the next upload. Builder keeps the fields
// under the names the first commit sets them by.
package metrics;

import java.util.List;

public final class ClientSnapshot {
    public static final int defaultValue = 0;

    /** The window the counts cover, in milliseconds. */
    public static final class TimeWindow {
        public final long startMs;
        public final long endMs;

        public TimeWindow(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    /** The dropped-event counts of one log source. */
    public static final class SourceMetrics {
        public final String logSource;
        public final List<Dropped> dropped;

        public SourceMetrics(String logSource, List<Dropped> dropped) {
            this.logSource = logSource;
            this.dropped = dropped;
        }
    }

    /** How many events were dropped for one reason. */
    public static final class Dropped {
        public final long count;
        public final DropReason reason;

        public Dropped(long count, DropReason reason) {
            this.count = count;
            this.reason = reason;
        }
    }

    public static final class Builder {
        /** window */
        public TimeWindow store;
        /** the metrics per log source */
        public List tracker;
        /** the store's size in bytes (global metrics) */
        public Long scheduler;
        /** the app's namespace */
        public String config;

        public ClientSnapshot build() {
            return new ClientSnapshot(store, tracker, scheduler, config);
        }
    }

    public final TimeWindow window;
    public final List sourceMetrics;
    public final Long storageBytes;
    public final String appNamespace;

    public ClientSnapshot(TimeWindow window, List sourceMetrics, Long storageBytes, String appNamespace) {
        this.window = window;
        this.sourceMetrics = sourceMetrics;
        this.storageBytes = storageBytes;
        this.appNamespace = appNamespace;
    }
}

// Stand-in: Google's datatransport Uploader (no registry here serves datatransport), which the first
// commit reaches under the invented name app.dispatch.UploadCoordinator: the event store it sends
// from, the clock its next-call times are taken from, and the store of client health metrics
// (the same SQLite store).
package app.dispatch;

import persistence.EventDatabase;
import persistence.TaskRegistry;

public final class UploadCoordinator {
    public final TaskRegistry eventStore;
    public final EventDatabase.Clock clock;
    public final Object metricsStore;

    public UploadCoordinator(TaskRegistry eventStore, EventDatabase.Clock clock, Object metricsStore) {
        this.eventStore = eventStore;
        this.clock = clock;
        this.metricsStore = metricsStore;
    }
}

// Stand-in: DefaultScheduler of Google's datatransport (no registry here serves it) under the
// invented package scheduling: the backends by name, the guard of the event store, the store's
// events waiting for upload and the work scheduler that uploads them.
package scheduling;

import app.dispatch.WorkScheduler;

import backends.TransportFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import sync.TaskCallbacks;

public final class EventScheduler {

    public static final Logger LOGGER = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public final Map<String, TransportFactory> backendRegistry = new HashMap<>();
    public final TaskCallbacks guard;
    public final WorkScheduler workScheduler;
    /** events persisted for upload, as [context, event] pairs */
    public final List<Object[]> persisted = new ArrayList<>();

    public EventScheduler(TaskCallbacks guard, WorkScheduler workScheduler) {
        this.guard = guard;
        this.workScheduler = workScheduler;
    }
}

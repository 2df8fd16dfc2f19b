// Stand-in: DefaultScheduler of Google's datatransport (no registry here serves it) under the
// invented package scheduling: the backends by name, the event store that events are persisted in
// (persistence.EventDatabase), its guard, and the work scheduler that uploads them.
package scheduling;

import app.dispatch.WorkScheduler;

import backends.TransportFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import persistence.TaskRegistry;

import sync.TaskCallbacks;

public final class EventScheduler {

    public static final Logger LOGGER = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public final Map<String, TransportFactory> backendRegistry = new HashMap<>();
    public final TaskRegistry store;
    public final TaskCallbacks guard;
    public final WorkScheduler workScheduler;

    public EventScheduler(TaskRegistry store, TaskCallbacks guard, WorkScheduler workScheduler) {
        this.store = store;
        this.guard = guard;
        this.workScheduler = workScheduler;
    }
}

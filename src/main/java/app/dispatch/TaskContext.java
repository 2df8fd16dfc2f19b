/*
 * Groups the executor, registry, scheduler and callbacks for one event-dispatch task. All four are
 * set once in the constructor and exposed as final fields.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import persistence.TaskRegistry;

import sync.TaskCallbacks;

/**
 * Holds what an event-dispatch task needs. DispatchAdapter.execute casts store to EventDatabase.
 */
public final class TaskContext {
    public final TaskCallbacks callbacks;
    public final Executor executor;
    public final TaskRegistry store;
    public final WorkScheduler listener;

    /**
     * Keep the argument order in mind: callbacks comes last here but is declared first.
     */
    public TaskContext(Executor executor, TaskRegistry store, WorkScheduler listener, TaskCallbacks callbacks) {
        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.callbacks = callbacks;
    }
}

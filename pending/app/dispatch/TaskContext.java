package app.dispatch;

import java.util.concurrent.Executor;

import storage.Storage;

import sync.TaskCallbacks;

/**
 * Holds what an event-dispatch task needs. DispatchAdapter.dispatchAll casts store to TaskStore.
 */
public final class TaskContext {
    public final TaskCallbacks callbacks;
    public final Executor executor;
    public final Storage store;
    public final EventDispatcher listener;

    public TaskContext(Executor executor, Storage store, EventDispatcher listener, TaskCallbacks callbacks) {
        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.callbacks = callbacks;
    }
}

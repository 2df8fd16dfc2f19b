package app.session;

/**
 * The session's task queue as ServiceProvider.TASK_QUEUE provides it, a new one on every call.
 * Nothing in the tree takes that provider or puts a task in one.
 */
public final class TaskQueue {
}

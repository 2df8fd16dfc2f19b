package app.runner;

/**
 * A small holder that a task reads back when it runs: a value, an extra object, the owner they
 * belong to and one option. What each holds depends on the task (TaskRunnable kinds 0 and 8).
 */
public final class SharedState {
    public final Object value;
    public final Object extra;
    public final Object owner;
    public final boolean option;

    public SharedState(Object value, Object extra, Object owner, boolean option) {
        this.value = value;
        this.extra = extra;
        this.owner = owner;
        this.option = option;
    }
}

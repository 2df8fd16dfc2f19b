package app.calls;

/**
 * A call that can be queued again, for example after the call it waited for completed.
 */
public interface CallEnqueue {
    void enqueue();
}

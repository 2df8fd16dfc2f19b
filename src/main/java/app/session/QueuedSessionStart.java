package app.session;

/**
 * A queued session start for the lifecycle coordinator. While it waits in the channel it stays the
 * coordinator's activeRequest, and a newer start may replace the request it stores.
 */
public final class QueuedSessionStart implements VisibilityEvent {
    public PendingStartRequest storage;
}

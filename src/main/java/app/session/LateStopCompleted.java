package app.session;

/**
 * A stop that outlived the coordinator's stop barrier has completed; stopId is the local id of the
 * stopped session.
 */
public final class LateStopCompleted implements VisibilityEvent {
    public final String stopId;

    public LateStopCompleted(String stopId) {
        this.stopId = stopId;
    }
}

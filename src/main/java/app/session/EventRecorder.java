package app.session;

/**
 * Records events into its buffer; ServiceProvider's fallback for ids without a case.
 */
public final class EventRecorder {
    public final EventBuffer buffer;

    public EventRecorder(EventBuffer buffer) {
        this.buffer = buffer;
    }
}

/*
 * Shared event instance that holds no state; toString returns Queued.
 */
package app.session;

public final class QueuedState extends AbstractEvent {
    public static final QueuedState INSTANCE = new QueuedState();

    @Override
    public final String toString() {
        return "Queued";
    }
}

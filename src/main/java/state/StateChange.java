package state;

/**
 * A change to apply to a marker state: the state it moves to.
 */
public final class StateChange {
    public final MarkerState next;

    public StateChange(MarkerState next) {
        this.next = next;
    }
}

package state;

/**
 * A marker state waiting for its first answer; any new state replaces it.
 */
public final class PendingState extends MarkerState {
    public PendingState() {
        super(0);
    }

    @Override
    public String toString() {
        return "Pending";
    }
}

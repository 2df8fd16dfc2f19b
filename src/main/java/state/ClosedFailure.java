package state;

/**
 * A marker state closed by a failure; it is final and nothing replaces it.
 */
public final class ClosedFailure extends MarkerState {
    public final Throwable cause;

    public ClosedFailure(Throwable cause) {
        super(Integer.MAX_VALUE);
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "ClosedFailure(" + cause + ")";
    }
}

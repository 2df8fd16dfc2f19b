package state;

/**
 * The state of a marker session: not started (CaptureOptions.INITIAL), pending, open at a level,
 * or closed by a failure. A higher level means a more complete open state.
 */
public abstract class MarkerState {
    public final int level;

    protected MarkerState(int level) {
        this.level = level;
    }
}

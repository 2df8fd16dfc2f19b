package state;

/**
 * The marker state before anything happened; INITIAL is its one instance.
 */
public final class CaptureOptions extends MarkerState {
    public static final CaptureOptions INITIAL = new CaptureOptions();

    private CaptureOptions() {
        super(0);
    }

    @Override
    public String toString() {
        return "INITIAL";
    }
}

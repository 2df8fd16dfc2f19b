package callbacks;

/**
 * A callback chosen by index over one target; its users read the target back to call it.
 */
public final class IndexedCallback {
    public final int index;
    public final Object target;

    public IndexedCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}

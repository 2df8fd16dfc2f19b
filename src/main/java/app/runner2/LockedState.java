package app.runner2;

/**
 * State that guarded steps change under its lock: prepare runs first, under the lock, and counts
 * the steps prepared so far.
 */
public class LockedState {
    public final Object lock = new Object();
    public int preparedCount;

    public void prepare() {
        preparedCount++;
    }
}

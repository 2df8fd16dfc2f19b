package app.runner2;

/**
 * A step that runs under a state's lock (TaskRunner kind 0): its listener hears of each run first,
 * then the state is prepared and the step run as one, under the state's lock.
 */
public final class GuardedTask {
    public final Object listener;
    public final Object state;

    public GuardedTask(RunListener listener, LockedState state) {
        this.listener = listener;
        this.state = state;
    }
}

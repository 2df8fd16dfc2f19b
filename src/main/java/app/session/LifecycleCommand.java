package app.session;

/**
 * A lifecycle event named by a command. USAGE_EXCEEDED is what setupWindowCallback dispatches on a
 * resume while the usage window is exceeded; SessionLifecycle.handleAppEvent has no branch of its
 * own for it, so it only republishes the state.
 */
public final class LifecycleCommand extends AppLifecycleEvent {
    public static final LifecycleCommand USAGE_EXCEEDED = new LifecycleCommand("USAGE_EXCEEDED");

    public final String name;

    private LifecycleCommand(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}

package app.session;

// session state marker meaning active tracking has ended
public final class StoppedState extends SessionLifecycleState {
    /**
     * Single shared instance with no equals override, so any check against it is by identity.
     */
    public static final StoppedState INSTANCE = new StoppedState();

    @Override
    public final String toString() {
        return "Stopped";
    }
}

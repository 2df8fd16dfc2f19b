package app.lifecycle;

/**
 * The fragment lifecycle callbacks registered on each SignInHubActivity's fragment manager, so
 * that fragment screens are tracked: it carries the session's screen tracker and event tracker.
 * Resumed fragments are named and tagged through the bundled fragment callback dispatcher, which
 * holds the same two handles.
 */
public final class SessionObserver extends q0.FragmentManager.FragmentLifecycleCallbacks {
    public final Object screenTracker;
    public final Object eventTracker;

    public SessionObserver(Object screenTracker, Object eventTracker) {
        this.screenTracker = screenTracker;
        this.eventTracker = eventTracker;
    }
}

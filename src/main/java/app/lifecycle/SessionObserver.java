package app.lifecycle;

import tasks.FragmentBridge;

/**
 * The fragment lifecycle callbacks registered on each SignInHubActivity's fragment manager, so
 * that fragment screens are tracked. The manager's dispatcher (a_2 kind 26) names a resumed
 * fragment through the screen tracker's name resolver and tags it through its coordinator; the
 * screen tracker is the session's screen record.
 */
public final class SessionObserver extends FragmentBridge {

    public SessionObserver(Object screenTracker, Object eventTracker) {
        super(screenTracker);
    }
}

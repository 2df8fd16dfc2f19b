package app.lifecycle;

import app.fragments.FragmentWatcher;
import app.session.NavHostFragmentChecker;
import app.session.Sdk;
import app.session.SessionComponents;

/**
 * The fragment lifecycle callbacks registered on each SignInHubActivity's fragment manager, so
 * that fragment screens are tracked: it carries the session's screen tracker and event tracker.
 * SdkBridge.walkFragments tags the fragments already resumed when the manager is first seen; a
 * fragment resumed later (one that replaces another) is tagged here, by the same watcher.
 */
public final class SessionObserver extends q0.FragmentManager.FragmentLifecycleCallbacks {
    public final Object screenTracker;
    public final Object eventTracker;

    public SessionObserver(Object screenTracker, Object eventTracker) {
        this.screenTracker = screenTracker;
        this.eventTracker = eventTracker;
    }

    /** Nav-host fragments are skipped, as the walk skips them. */
    @Override
    public void onFragmentResumed(q0.FragmentManager fm, q0.v_2 f) {
        if (NavHostFragmentChecker.isNavHostFragment(f)) {
            return;
        }
        SessionComponents core = Sdk.getCore();
        if (core.fragmentWatcher == null) {
            core.fragmentWatcher = new FragmentWatcher(core.getTimelineStore(), core.getSessionRecorder());
        }
        core.fragmentWatcher.watch((q0.J_2) fm, f);
    }
}

// Stand-in for androidx.fragment's FragmentLifecycleCallbacksDispatcher (an AAR no registry here
// puts on a class path): tells a manager's registered callbacks (J) of its fragments' lifecycle
// steps; a child manager's steps go to the parent's recursive callbacks too.
package q0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentLifecycleCallbacksDispatcher {
    /** the registered callbacks */
    public final CopyOnWriteArrayList<A_2> J = new CopyOnWriteArrayList<>();

    private final FragmentManager manager;

    FragmentLifecycleCallbacksDispatcher(FragmentManager manager) {
        this.manager = manager;
    }

    /** The step a fragment took, as the state it reached. */
    void dispatch(v_2 fragment, int state, boolean onlyRecursive) {
        v_2 parent = manager.parent;
        if (parent != null && parent.manager != null) {
            parent.manager.n.dispatch(fragment, state, true);
        }
        for (A_2 holder : J) {
            if (onlyRecursive && !holder.b) {
                continue;
            }
            FragmentManager.FragmentLifecycleCallbacks callback = holder.a;
            switch (state) {
                case v_2.ATTACHED:
                    callback.onFragmentAttached(manager, fragment);
                    break;
                case v_2.CREATED:
                    callback.onFragmentCreated(manager, fragment);
                    break;
                case v_2.STARTED:
                    callback.onFragmentStarted(manager, fragment);
                    break;
                case v_2.RESUMED:
                    callback.onFragmentResumed(manager, fragment);
                    break;
                case FragmentManager.PAUSED:
                    callback.onFragmentPaused(manager, fragment);
                    break;
                case FragmentManager.STOPPED:
                    callback.onFragmentStopped(manager, fragment);
                    break;
                case FragmentManager.DESTROYED:
                    callback.onFragmentDestroyed(manager, fragment);
                    break;
                default:
                    callback.onFragmentDetached(manager, fragment);
                    break;
            }
        }
    }
}

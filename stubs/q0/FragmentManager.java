// Stand-in for androidx.fragment's FragmentManager (an AAR no registry here puts on a class path):
// the fragments of an activity or of a parent fragment. c holds the added fragments, n the
// lifecycle callbacks. Added fragments follow the manager's state (moveToState), each step told to
// the callbacks.
package q0;

public class FragmentManager {
    // steps down, as the dispatcher names them
    static final int PAUSED = 100;
    static final int STOPPED = 101;
    static final int DESTROYED = 102;
    static final int DETACHED = 103;

    /** the added fragments */
    public final FragmentStore c = new FragmentStore();
    /** the same store, by the name ScreenNameResolver reads it under */
    public final FragmentStore children = c;
    /** the lifecycle callbacks */
    public final FragmentLifecycleCallbacksDispatcher n = new FragmentLifecycleCallbacksDispatcher(this);

    final FragmentHostCallback host;
    final v_2 parent;
    private int state = v_2.CREATED;

    public FragmentManager(FragmentHostCallback host) {
        this(host, null);
    }

    FragmentManager(FragmentHostCallback host, v_2 parent) {
        this.host = host;
        this.parent = parent;
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callback, boolean recursive) {
        n.J.add(new A_2(callback, recursive));
    }

    public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callback) {
        for (A_2 holder : n.J) {
            if (holder.a == callback) {
                n.J.remove(holder);
                break;
            }
        }
    }

    /** Adds fragment and brings it up to this manager's state. */
    public void add(v_2 fragment) {
        fragment.a0 = host;
        fragment.manager = this;
        c.add(fragment);
        fragment.x = v_2.ATTACHED;
        n.dispatch(fragment, v_2.ATTACHED, false);
        moveFragment(fragment, state);
    }

    /** Takes fragment down and out. */
    public void remove(v_2 fragment) {
        moveFragment(fragment, v_2.ATTACHED);
        c.remove(fragment);
        fragment.x = v_2.INITIALIZING;
        n.dispatch(fragment, DETACHED, false);
        fragment.a0 = null;
        fragment.manager = null;
    }

    public void setHidden(v_2 fragment, boolean hidden) {
        fragment.V = hidden;
        if (fragment.m0 != null) {
            fragment.m0.setVisibility(hidden ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    /** Moves every added fragment, and their children, to newState (a v_2 state). */
    public void moveToState(int newState) {
        state = newState;
        for (v_2 fragment : c.j()) {
            moveFragment(fragment, newState);
        }
    }

    private void moveFragment(v_2 fragment, int target) {
        while (fragment.x < target) {
            int next = fragment.x < v_2.CREATED ? v_2.CREATED
                    : fragment.x < v_2.STARTED ? v_2.STARTED : v_2.RESUMED;
            fragment.x = next;
            n.dispatch(fragment, next, false);
            fragment.k().moveToState(next);
        }
        while (fragment.x > target && fragment.x > v_2.ATTACHED) {
            int step;
            int next;
            if (fragment.x > v_2.STARTED) {
                step = PAUSED;
                next = v_2.STARTED;
            } else if (fragment.x > v_2.CREATED) {
                step = STOPPED;
                next = v_2.CREATED;
            } else {
                step = DESTROYED;
                next = v_2.ATTACHED;
            }
            fragment.k().moveToState(next);
            fragment.x = next;
            n.dispatch(fragment, step, false);
        }
    }

    /** Hears of the manager's fragments' lifecycle steps. */
    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentAttached(FragmentManager fm, v_2 f) {
        }

        public void onFragmentCreated(FragmentManager fm, v_2 f) {
        }

        public void onFragmentStarted(FragmentManager fm, v_2 f) {
        }

        public void onFragmentResumed(FragmentManager fm, v_2 f) {
        }

        public void onFragmentPaused(FragmentManager fm, v_2 f) {
        }

        public void onFragmentStopped(FragmentManager fm, v_2 f) {
        }

        public void onFragmentDestroyed(FragmentManager fm, v_2 f) {
        }

        public void onFragmentDetached(FragmentManager fm, v_2 f) {
        }
    }
}

// Stand-in for androidx.fragment's FragmentManager (an AAR no registry here puts on a class path):
// the fragments of an activity or of a parent fragment. c holds the added fragments, n the
// lifecycle callbacks' dispatcher, which is the first commit's a_2 kind 26. Each manager here is a
// fragments.FragmentRecord. Added fragments follow the manager's state (moveToState), each step of
// a fragments.FragmentNode told to the dispatcher.
package q0;

import com.talralin.flutterlocalnotifications.a_2;

import fragments.FragmentHost;
import fragments.FragmentNode;
import fragments.FragmentRecord;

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
    /** the lifecycle callbacks' dispatcher */
    public final a_2 n;

    final FragmentHostCallback host;
    final v_2 parent;
    private int state = v_2.CREATED;

    public FragmentManager(FragmentHostCallback host) {
        this(host, null);
    }

    FragmentManager(FragmentHostCallback host, v_2 parent) {
        this.host = host;
        this.parent = parent;
        this.n = new a_2((FragmentRecord) this);
    }

    /** Adds fragment and brings it up to this manager's state. */
    public void add(v_2 fragment) {
        fragment.a0 = host;
        fragment.manager = this;
        if (fragment instanceof FragmentNode) {
            ((FragmentNode) fragment).host = (FragmentHost) host;
        }
        c.add(fragment);
        fragment.x = v_2.ATTACHED;
        dispatch(fragment, v_2.ATTACHED);
        moveFragment(fragment, state);
    }

    /** Takes fragment down and out. */
    public void remove(v_2 fragment) {
        moveFragment(fragment, v_2.ATTACHED);
        c.remove(fragment);
        fragment.x = v_2.INITIALIZING;
        dispatch(fragment, DETACHED);
        fragment.a0 = null;
        if (fragment instanceof FragmentNode) {
            ((FragmentNode) fragment).host = null;
        }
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
            dispatch(fragment, next);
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
            dispatch(fragment, step);
        }
    }

    /** Tells the dispatcher of the step a fragment took, as the state it reached. */
    private void dispatch(v_2 fragment, int state) {
        if (!(fragment instanceof FragmentNode)) {
            return;
        }
        FragmentNode f = (FragmentNode) fragment;
        switch (state) {
            case v_2.ATTACHED:
                n.onFragmentAttached(f, false);
                break;
            case v_2.CREATED:
                n.onFragmentCreated(f, false);
                break;
            case v_2.STARTED:
                n.onFragmentStarted(f, false);
                break;
            case v_2.RESUMED:
                n.onFragmentResumed(f, false);
                break;
            case PAUSED:
                n.onFragmentPaused(f, false);
                break;
            case STOPPED:
                n.onFragmentStopped(f, false);
                break;
            case DESTROYED:
                n.onFragmentDestroyed(f, false);
                break;
            default:
                n.onFragmentDetached(f, false);
                break;
        }
    }
}

// Stand-in: Fragment of androidx.fragment under the obfuscated name q0.v_2 (an AAR no registry here
// puts on a class path): a part of an activity's screen with its own lifecycle state (x: 0
// attached, 1 created, 2 view created, 4 activity created, 5 started, 7 resumed), view (m0),
// hidden flag (V), host (a0) and child fragment manager (k()).
package q0;

import android.view.View;

public class v_2 {
    public static final int INITIALIZING = -1;
    public static final int ATTACHED = 0;
    public static final int CREATED = 1;
    public static final int VIEW_CREATED = 2;
    public static final int ACTIVITY_CREATED = 4;
    public static final int STARTED = 5;
    public static final int RESUMED = 7;

    /** state */
    public int x = INITIALIZING;
    /** view, once made */
    public View m0;
    /** hidden */
    public boolean V;
    /** host, while attached */
    public FragmentHostCallback a0;

    FragmentManager manager;
    private J_2 childManager;

    /** getChildFragmentManager: the manager of this fragment's own fragments. */
    public final J_2 k() {
        if (a0 == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        if (childManager == null) {
            childManager = new fragments.FragmentRecord((fragments.FragmentHost) a0,
                    this instanceof fragments.FragmentNode ? (fragments.FragmentNode) this : null);
        }
        return childManager;
    }

    /** isAdded */
    public final boolean q() {
        return a0 != null && manager != null && manager.c.j().contains(this);
    }

    /** isHidden */
    public final boolean r() {
        return V;
    }

    public final FragmentManager getParentFragmentManager() {
        return manager;
    }

    /** Gives this fragment its view. */
    public void setView(View view) {
        this.m0 = view;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + "}";
    }
}

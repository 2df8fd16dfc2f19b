// Stand-in: FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder of
// androidx.fragment under the obfuscated name q0.A_2 (an AAR no registry here puts on a class
// path): a registered callback (a), and whether it also hears of child fragments (b).
package q0;

public final class A_2 {
    /** the callback */
    public final FragmentManager.FragmentLifecycleCallbacks a;
    /** recursive */
    public final boolean b;

    public A_2(FragmentManager.FragmentLifecycleCallbacks callback) {
        this(callback, false);
    }

    public A_2(FragmentManager.FragmentLifecycleCallbacks callback, boolean recursive) {
        this.a = callback;
        this.b = recursive;
    }
}

// Stand-in: FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder of
// androidx.fragment under the obfuscated name q0.A_2 (an AAR no registry here puts on a class
// path): a registered callback, not told of child fragments. It is the fragments.FragmentCallbackEntry
// that the dispatcher (a_2 kind 26) reads.
package q0;

import fragments.FragmentCallbackEntry;
import tasks.FragmentBridge;

public final class A_2 extends FragmentCallbackEntry {
    public A_2(FragmentBridge callback) {
        super(callback, false);
    }
}

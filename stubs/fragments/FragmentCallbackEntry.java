// Stand-in: androidx.fragment's FragmentLifecycleCallbacksHolder (an AAR no registry here serves)
// under the invented name fragments.FragmentCallbackEntry: a registered callback and whether it
// also hears of child fragments. q0.A_2 is the same holder under the name the SDK adds it by.
package fragments;

import tasks.FragmentBridge;

public class FragmentCallbackEntry {
    public final FragmentBridge bridge;
    public final boolean recursive;

    public FragmentCallbackEntry(FragmentBridge bridge, boolean recursive) {
        this.bridge = bridge;
        this.recursive = recursive;
    }
}

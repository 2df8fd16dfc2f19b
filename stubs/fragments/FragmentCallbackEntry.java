// Stand-in: androidx.fragment's FragmentLifecycleCallbacksHolder (an AAR no registry here serves)
// under the invented name fragments.FragmentCallbackEntry: a registered callback and whether it
// also hears of child fragments.
package fragments;

import tasks.FragmentBridge;

public final class FragmentCallbackEntry {
    public final FragmentBridge bridge;
    public final boolean recursive;

    public FragmentCallbackEntry(FragmentBridge bridge, boolean recursive) {
        this.bridge = bridge;
        this.recursive = recursive;
    }
}

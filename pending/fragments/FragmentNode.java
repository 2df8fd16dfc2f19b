// Stand-in: androidx.fragment's Fragment (an AAR no registry here serves) as the first commit's
// fragment dispatcher reaches it, under the invented name fragments.FragmentNode: its host and the
// fragment manager it was added to.
package fragments;

public class FragmentNode {
    public FragmentHost host;
    public FragmentRecord manager;

    public FragmentRecord getFragmentManager() {
        return manager;
    }
}

// Stand-in: androidx.fragment's Fragment (an AAR no registry here serves) as the first commit's
// fragment dispatcher reaches it, under the invented name fragments.FragmentNode: its host while
// added (the manager sets it) and the fragment manager it was added to. It is a q0.v_2, the
// Fragment as the rest of the first commit names it.
package fragments;

public class FragmentNode extends q0.v_2 {
    public FragmentHost host;

    public FragmentRecord getFragmentManager() {
        return (FragmentRecord) getParentFragmentManager();
    }
}

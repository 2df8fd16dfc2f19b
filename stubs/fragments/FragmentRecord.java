// Stand-in: androidx.fragment's FragmentManager (an AAR no registry here serves) as the first
// commit's fragment dispatcher reaches it, under the invented name fragments.FragmentRecord: its
// host, the fragment it is the child manager of (null for an activity's), and its lifecycle
// callbacks dispatcher, which is the first commit's a_2 kind 26 (the manager's n, under the name
// the dispatcher reads it by). It is a q0.J_2, the FragmentManager as the rest of the first
// commit names it.
package fragments;

import com.talralin.flutterlocalnotifications.a_2;

public class FragmentRecord extends q0.J_2 {
    public final FragmentHost owner;
    public final FragmentNode parentFragment;
    public final a_2 dispatcher;

    public FragmentRecord(FragmentHost owner, FragmentNode parentFragment) {
        super(owner, parentFragment);
        this.owner = owner;
        this.parentFragment = parentFragment;
        this.dispatcher = n;
    }
}

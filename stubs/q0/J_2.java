// Stand-in: FragmentManagerImpl of androidx.fragment under the obfuscated name q0.J_2 (an AAR no
// registry here puts on a class path): the fragment manager that activities and fragments hand
// out (getSupportFragmentManager, getChildFragmentManager); all it does is FragmentManager's.
// fragments.FragmentRecord is the same manager under the name other first-commit files use.
package q0;

public class J_2 extends FragmentManager {
    public J_2(FragmentHostCallback host) {
        super(host);
    }

    protected J_2(FragmentHostCallback host, v_2 parent) {
        super(host, parent);
    }
}

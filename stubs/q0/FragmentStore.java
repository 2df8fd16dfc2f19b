// Stand-in for androidx.fragment's FragmentStore (an AAR no registry here puts on a class path):
// the fragments a manager has added, in the order they were added.
package q0;

import java.util.ArrayList;
import java.util.List;

public final class FragmentStore {
    private final ArrayList<v_2> added = new ArrayList<>();

    /** getFragments: a copy of the added fragments. */
    public List<v_2> j() {
        synchronized (added) {
            return new ArrayList<>(added);
        }
    }

    /** getFragments, by its plain name: the same as j(). */
    public List<v_2> getFragments() {
        return j();
    }

    void add(v_2 fragment) {
        synchronized (added) {
            if (added.contains(fragment)) {
                throw new IllegalStateException("Fragment already added: " + fragment);
            }
            added.add(fragment);
        }
    }

    void remove(v_2 fragment) {
        synchronized (added) {
            added.remove(fragment);
        }
    }
}

// Stand-in for androidx.recyclerview's ChildHelper (an AAR no registry here puts on a class path):
// the list's children, some of which are hidden from the layout manager while they animate out
// (K).
package androidx.recyclerview.widget;

import android.view.View;
import java.util.ArrayList;

public final class ChildHelper {
    private final RecyclerView parent;
    /** hidden views */
    public final ArrayList<View> K = new ArrayList<>();

    ChildHelper(RecyclerView parent) {
        this.parent = parent;
    }

    /** getUnfilteredChildCount: every child, hidden ones included */
    public int V() {
        return parent.getChildCount();
    }

    /** getUnfilteredChildAt */
    public View U(int index) {
        return parent.getChildAt(index);
    }

    /** getChildCount: the children the layout manager sees */
    public int c() {
        return V() - K.size();
    }

    /** getChildAt: the index-th child that is not hidden */
    public View b(int index) {
        int seen = 0;
        for (int i = 0; i < V(); i++) {
            View child = U(i);
            if (K.contains(child)) {
                continue;
            }
            if (seen == index) {
                return child;
            }
            seen++;
        }
        return null;
    }
}

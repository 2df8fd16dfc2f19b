// Stand-in: RecyclerView.LayoutManager of androidx.recyclerview under the obfuscated name W1.G (an
// AAR no registry here puts on a class path). It lays the list's children out and hears of adapter
// changes (W add, Z remove, a0 update, Y move). This one stacks the children top to bottom at full
// width; its subclasses place them their own way.
package W1;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class G {
    /** the list this manager lays out, once attached */
    public RecyclerView b;
    /** width */
    public int o;
    /** height */
    public int p;

    /** setRecyclerView */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.b = recyclerView;
        if (recyclerView == null) {
            o = 0;
            p = 0;
        } else {
            o = recyclerView.getWidth();
            p = recyclerView.getHeight();
        }
    }

    /** getPaddingLeft */
    public final int G() {
        return b == null ? 0 : b.getPaddingLeft();
    }

    /** getPaddingRight */
    public final int D() {
        return b == null ? 0 : b.getPaddingRight();
    }

    /** getPaddingTop */
    public final int H() {
        return b == null ? 0 : b.getPaddingTop();
    }

    /** getChildCount */
    public final int v() {
        return b == null ? 0 : b.L.c();
    }

    /** getChildAt */
    public final View u(int index) {
        return b == null ? null : b.L.b(index);
    }

    /** onItemsAdded */
    public void W(int positionStart, int itemCount) {
    }

    /** onItemsRemoved */
    public void Z(int positionStart, int itemCount) {
    }

    /** onItemsUpdated */
    public void a0(int positionStart, int itemCount) {
    }

    /** onItemsMoved */
    public void Y(int from, int to) {
    }

    /** Lays the children out: stacked from the top padding down, full width between paddings. */
    public void onLayoutChildren() {
        if (b == null) {
            return;
        }
        int left = G();
        int right = o - D();
        int top = H();
        for (int i = 0; i < v(); i++) {
            View child = u(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int height = child.getMeasuredHeight();
            child.layout(left, top, Math.max(left, right), top + height);
            top += height;
        }
    }
}

// Stand-in: RecyclerView.ItemAnimator.ItemHolderInfo of androidx.recyclerview under the obfuscated
// name D5.a_2 (an AAR no registry here puts on a class path): an item's bounds at one moment.
package D5;

import android.view.View;

public class a_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    /** setFrom: the bounds of the holder's view. */
    public a_2 a(W1.U_2 holder) {
        View view = holder.a;
        a = view.getLeft();
        b = view.getTop();
        c = view.getRight();
        d = view.getBottom();
        return this;
    }
}

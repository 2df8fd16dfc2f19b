// Stand-in: CoordinatorLayout.Behavior of androidx.coordinatorlayout under the obfuscated name
// z.a_2 (an AAR no registry here puts on a class path): what a child of a CoordinatorLayout is
// laid out and moved by. g is onLayoutChild: true when the behavior laid the child out itself.
package z;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class a_2 {
    /** onLayoutChild */
    public boolean g(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }
}

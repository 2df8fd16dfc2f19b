/*
 * Layout step for a view inside a CoordinatorLayout. g first lets onLayoutChild place the child.
 * It then records the child's resulting top and left in one shared ViewOffsetHelper and re-applies
 * the offset from those recorded positions. Subclasses can override onLayoutChild to change
 * placement before the positions are captured.
 */
package app.layout.offset;


import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;


public abstract class OffsetBehavior extends z.a_2 {
    public ViewOffsetHelper offsetHelper;

    @Override
    public boolean g(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        onLayoutChild(coordinatorLayout, child, layoutDirection);
        // The helper is created once, for the first child seen, and reused on every later pass.
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper viewOffsetHelper = offsetHelper;
        View view = viewOffsetHelper.view;
        viewOffsetHelper.layoutTop = view.getTop();
        viewOffsetHelper.layoutLeft = view.getLeft();
        ViewOffsetHelper viewOffsetHelper2 = offsetHelper;
        View view2 = viewOffsetHelper2.view;
        // The offsets are measured against the positions captured just above, so they come out as
        // zero right after capture; for example, top 40 and layoutTop 40 give
        // offsetTopAndBottom(0).
        int top = 0 - (view2.getTop() - viewOffsetHelper2.layoutTop);
        view2.offsetTopAndBottom(top);
        view2.offsetLeftAndRight(0 - (view2.getLeft() - viewOffsetHelper2.layoutLeft));
        return true;
    }

    public void onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        coordinatorLayout.q(child, layoutDirection);
    }
}

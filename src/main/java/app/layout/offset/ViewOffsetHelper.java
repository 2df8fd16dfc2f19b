/*
 * Holds a view and two stored integers; when b is called with an insets object, it resizes the
 * view and sets its top padding from those integers plus one value read from the insets.
 */
package app.layout.offset;

import M.n_2;
import M.t0_2;

import android.view.View;

public final class ViewOffsetHelper implements n_2 {
    public final View view;

    public int layoutTop;

    public int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    @Override
    public t0_2 b(View v, t0_2 insets) {
        // Both adjustments below add this one value.
        int statusBarHeight = insets.a.h(519).b;

        // A negative layoutTop leaves the height alone; layoutTop 56 with an inset of 24 gives
        // height 80, and setting the params back makes the view relayout with it.
        if (layoutTop >= 0) {
            view.getLayoutParams().height = layoutTop + statusBarHeight;
            view.setLayoutParams(view.getLayoutParams());
        }

        // Only the top padding changes: layoutLeft 8 plus inset 24 gives 32, and the other sides
        // keep their current padding.
        view.setPadding(
                view.getPaddingLeft(),
                layoutLeft + statusBarHeight,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );

        return insets;
    }

    public ViewOffsetHelper(View view, int layoutTop, int layoutLeft) {
        this.layoutTop = layoutTop;
        this.view = view;
        this.layoutLeft = layoutLeft;
    }
}

// Stand-in for Material's SwipeDismissBehavior (an AAR no registry here puts on a class path): the
// behavior that lets a child of a CoordinatorLayout be swiped away. d is the allowed swipe
// direction (0 start to end, 1 end to start, 2 either).
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> extends z.a_2 {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** swipe direction */
    public int d = SWIPE_DIRECTION_ANY;

    public void setSwipeDirection(int direction) {
        this.d = direction;
    }

    /** canSwipeDismissView: whether view may be swiped away; every view may unless overridden. */
    public boolean r(View view) {
        return true;
    }
}

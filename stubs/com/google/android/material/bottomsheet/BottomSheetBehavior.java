// Stand-in for Material's BottomSheetBehavior (an AAR no registry here puts on a class path): the
// behavior that keeps a child of a CoordinatorLayout as a sheet at the bottom, collapsed to its
// peek height, expanded to the top, or hidden. L is the state (1 dragging, 2 settling, 3 expanded,
// 4 collapsed, 5 hidden), M_3 the drag helper that settles the sheet; w, v and m are the window
// insets it keeps (top, bottom, bottom gestures), o, p and q say whether the bottom, left and right
// system insets become the sheet's padding, s, t and u whether the left, right and top ones become
// its margins.
package com.google.android.material.bottomsheet;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> extends z.a_2 {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** state */
    public int L = STATE_COLLAPSED;
    /** the drag helper, once laid out */
    public e0.d_2 M_3;
    /** paddingBottomSystemWindowInsets */
    public boolean o;
    /** paddingLeftSystemWindowInsets */
    public boolean p;
    /** paddingRightSystemWindowInsets */
    public boolean q;
    /** marginLeftSystemWindowInsets */
    public boolean s;
    /** marginRightSystemWindowInsets */
    public boolean t;
    /** marginTopSystemWindowInsets */
    public boolean u;
    /** gestureInsetBottom */
    public int m;
    /** insetBottom */
    public int v;
    /** insetTop */
    public int w;

    private int peekHeight = 200;
    private int parentHeight;
    private WeakReference<View> sheet;
    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        I();
    }

    public int getState() {
        return L;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** setState: moves the sheet to state, settling it there through the drag helper. */
    public void setState(int state) {
        View child = sheet == null ? null : sheet.get();
        if (child == null || M_3 == null) {
            L = state;
            return;
        }
        if (!M_3.smoothSlideViewTo(child, child.getLeft(), topFor(state))) {
            C(state);
            return;
        }
        C(STATE_SETTLING);
        child.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (M_3.f()) {
                    child.postOnAnimation(this);
                } else if (L == STATE_SETTLING) {
                    C(state);
                }
            }
        });
    }

    /** setStateInternal: records state and tells the callbacks. */
    public void C(int state) {
        if (L == state) {
            return;
        }
        L = state;
        View child = sheet == null ? null : sheet.get();
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(child, state);
        }
    }

    /** updatePeekHeight: puts a collapsed sheet back at its peek height, above the gesture inset. */
    public void I() {
        View child = sheet == null ? null : sheet.get();
        if (child != null && L == STATE_COLLAPSED) {
            child.offsetTopAndBottom(topFor(STATE_COLLAPSED) - child.getTop());
        }
    }

    private int topFor(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return w;
            case STATE_HIDDEN:
                return parentHeight;
            default:
                return Math.max(w, parentHeight - peekHeight - m);
        }
    }

    @Override
    public boolean g(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(child, layoutDirection);
        parentHeight = parent.getHeight();
        sheet = new WeakReference<>(child);
        if (M_3 == null) {
            M_3 = new e0.d_2(parent);
        }
        if (L != STATE_DRAGGING && L != STATE_SETTLING) {
            child.offsetTopAndBottom(topFor(L) - child.getTop());
        }
        return true;
    }

    /** Hears of the sheet's state changes. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);
    }
}

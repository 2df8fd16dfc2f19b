// Stand-in for androidx.coordinatorlayout's CoordinatorLayout (an AAR no registry here puts on a
// class path): a real ViewGroup whose children may each have a behavior (z.a_2) in their layout
// params. On layout each child's behavior may place it; otherwise q() places it at its gravity
// within the padding.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onLayoutChild: places child at its gravity (top start by default) within the padding. */
    public void q(View child, int layoutDirection) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int gravity = params instanceof LayoutParams ? ((LayoutParams) params).gravity : Gravity.NO_GRAVITY;
        if (gravity == Gravity.NO_GRAVITY) {
            gravity = Gravity.TOP | Gravity.START;
        }
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            leftMargin = margins.leftMargin;
            topMargin = margins.topMargin;
            rightMargin = margins.rightMargin;
            bottomMargin = margins.bottomMargin;
        }
        android.graphics.Rect container = new android.graphics.Rect(getPaddingLeft() + leftMargin,
                getPaddingTop() + topMargin, getWidth() - getPaddingRight() - rightMargin,
                getHeight() - getPaddingBottom() - bottomMargin);
        android.graphics.Rect out = new android.graphics.Rect();
        Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), container, out, layoutDirection);
        child.layout(out.left, out.top, out.right, out.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int layoutDirection = getLayoutDirection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            z.a_2 behavior = params instanceof LayoutParams ? ((LayoutParams) params).behavior : null;
            if (behavior == null || !behavior.g(this, child, layoutDirection)) {
                q(child, layoutDirection);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(new ViewGroup.MarginLayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /** A child's gravity and behavior. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public z.a_2 behavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public z.a_2 getBehavior() {
            return behavior;
        }

        public void setBehavior(z.a_2 behavior) {
            this.behavior = behavior;
        }
    }
}

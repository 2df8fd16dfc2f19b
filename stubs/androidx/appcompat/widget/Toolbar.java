// Stand-in for androidx.appcompat's Toolbar (an AAR no registry here puts on a class path): a real
// ViewGroup laying its children out left to right; x is its action menu view, made on first use
// and kept at the end.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Toolbar extends ViewGroup {
    /** the menu view, once made */
    public ActionMenuView x;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The action menu view, added as the last child on first use. */
    public ActionMenuView getMenuView() {
        if (x == null) {
            x = new ActionMenuView(getContext());
            addView(x, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return x;
    }

    /** showOverflowMenu */
    public boolean showOverflowMenu() {
        return x != null && x.showOverflowMenu();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE || child == x) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), bottom);
            left += child.getMeasuredWidth();
        }
        if (x != null && x.getVisibility() != View.GONE) {
            int right = r - l - getPaddingRight();
            x.layout(right - x.getMeasuredWidth(), top, right, bottom);
        }
    }
}

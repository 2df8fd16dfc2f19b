// Stand-in for androidx.recyclerview's RecyclerView (an AAR no registry here puts on a class path).
// A real ViewGroup whose children are the item views: each child carries W1.H layout params with
// its view holder, the layout manager (S) places them, scrolling moves them, and the fields that
// the first commit's list code reads and writes are here under their obfuscated names.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
import androidx.core.view.ScrollingView;

public class RecyclerView extends ViewGroup implements ScrollingView {
    /** the children, hidden ones included */
    public final ChildHelper L = new ChildHelper(this);
    /** the recycler */
    public final W1.M_2 y = new W1.M_2();
    /** the layout state */
    public final State J0 = new State();
    /** the smooth scroller's driver */
    public final ViewFlinger G0 = new ViewFlinger();
    /** the layout manager */
    public W1.G S;
    /** the item animator */
    public W1.D_2 r0 = new W1.h_2();
    /** items were changed since the last layout */
    public boolean M0;
    /** items were added or removed since the last layout */
    public boolean N0;
    /** the item animator's run is posted */
    public boolean P0;

    private int scrollX;
    private int scrollY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScrollContainer(true);
    }

    /** getChildViewHolderInt: the view holder of a child, or null for a view that is not one. */
    public static W1.U_2 H(View child) {
        if (child == null) {
            return null;
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof W1.H ? ((W1.H) params).a : null;
    }

    public void setLayoutManager(W1.G layout) {
        if (S != null) {
            S.setRecyclerView(null);
        }
        S = layout;
        if (layout != null) {
            layout.setRecyclerView(this);
        }
        requestLayout();
    }

    public W1.G getLayoutManager() {
        return S;
    }

    /** Adds holder's view as a child at index (-1 for the end), tied to the holder. */
    public void addViewHolder(W1.U_2 holder, int index) {
        W1.H params;
        ViewGroup.LayoutParams current = holder.a.getLayoutParams();
        if (current instanceof W1.H) {
            params = (W1.H) current;
        } else if (current != null) {
            params = new W1.H(current);
        } else {
            params = new W1.H(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.a = holder;
        addView(holder.a, index, params);
    }

    /** scrollToPosition: brings the child of the item at position to the top. */
    public void L(int position) {
        for (int i = 0; i < L.V(); i++) {
            View child = L.U(i);
            W1.U_2 holder = H(child);
            if (holder != null && holder.c == position) {
                scrollBy(0, child.getTop() - getPaddingTop());
                return;
            }
        }
    }

    /** Moves the content by (x, y): the children shift the other way. */
    @Override
    public void scrollBy(int x, int y) {
        if (x == 0 && y == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.offsetLeftAndRight(-x);
            child.offsetTopAndBottom(-y);
        }
        scrollX += x;
        scrollY += y;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), View.MeasureSpec.EXACTLY);
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (S != null) {
            S.o = r - l;
            S.p = b - t;
            S.onLayoutChildren();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.offsetLeftAndRight(-scrollX);
            child.offsetTopAndBottom(-scrollY);
        }
        J0.f = false;
        M0 = false;
        N0 = false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof W1.H;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new W1.H(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new W1.H(new ViewGroup.MarginLayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new W1.H(p);
    }

    private int contentHeight() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            bottom = Math.max(bottom, getChildAt(i).getBottom() + scrollY);
        }
        return bottom + getPaddingBottom();
    }

    private int contentWidth() {
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            right = Math.max(right, getChildAt(i).getRight() + scrollX);
        }
        return right + getPaddingRight();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return Math.max(getWidth(), contentWidth());
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return scrollX;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public int computeVerticalScrollRange() {
        return Math.max(getHeight(), contentHeight());
    }

    @Override
    public int computeVerticalScrollOffset() {
        return scrollY;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return scrollY > 0;
        }
        return scrollY + getHeight() < contentHeight();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction < 0) {
            return scrollX > 0;
        }
        return scrollX + getWidth() < contentWidth();
    }

    /** RecyclerView.State: what the current layout pass knows. */
    public static class State {
        /** the structure changed (items added, removed or moved) */
        public boolean f;
    }

    /** ViewFlinger: drives a scroll over time, one step per animation frame. */
    public final class ViewFlinger implements Runnable {
        private OverScroller scroller;
        private int lastX;
        private int lastY;

        /** smoothScrollBy: scrolls by (dx, dy) over duration ms, shaped by interpolator if any. */
        public void b(int dx, int dy, int duration, Interpolator interpolator) {
            scroller = new OverScroller(getContext(), interpolator);
            lastX = 0;
            lastY = 0;
            scroller.startScroll(0, 0, dx, dy, duration);
            removeCallbacks(this);
            postOnAnimation(this);
        }

        @Override
        public void run() {
            OverScroller current = scroller;
            if (current == null) {
                return;
            }
            boolean more = current.computeScrollOffset();
            int x = current.getCurrX();
            int y = current.getCurrY();
            scrollBy(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            if (more && !current.isFinished()) {
                postOnAnimation(this);
            } else {
                scroller = null;
            }
        }
    }
}

// Stand-in for androidx.recyclerview's StaggeredGridLayoutManager (an AAR no registry here puts on
// a class path). It places the children in spanCount columns, each child in the column that ends
// highest so far.
package androidx.recyclerview.widget;

import android.view.View;

public class StaggeredGridLayoutManager extends W1.G {
    public static final int VERTICAL = 1;

    private final int spanCount;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * checkForGaps: true when a column holds no child while a later column does, which the next
     * layout fills; then it asks for that layout.
     */
    public boolean A0() {
        if (b == null || v() == 0) {
            return false;
        }
        boolean[] used = new boolean[spanCount];
        int columnWidth = Math.max(1, (o - G() - D()) / spanCount);
        for (int i = 0; i < v(); i++) {
            View child = u(i);
            int column = Math.min(spanCount - 1, Math.max(0, (child.getLeft() - G()) / columnWidth));
            used[column] = true;
        }
        boolean seenEmpty = false;
        for (boolean columnUsed : used) {
            if (!columnUsed) {
                seenEmpty = true;
            } else if (seenEmpty) {
                b.requestLayout();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChildren() {
        if (b == null) {
            return;
        }
        int columnWidth = Math.max(0, (o - G() - D()) / spanCount);
        int[] columnBottoms = new int[spanCount];
        java.util.Arrays.fill(columnBottoms, H());
        for (int i = 0; i < v(); i++) {
            View child = u(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int column = 0;
            for (int c = 1; c < spanCount; c++) {
                if (columnBottoms[c] < columnBottoms[column]) {
                    column = c;
                }
            }
            int left = G() + column * columnWidth;
            int top = columnBottoms[column];
            child.layout(left, top, left + columnWidth, top + child.getMeasuredHeight());
            columnBottoms[column] = top + child.getMeasuredHeight();
        }
    }
}

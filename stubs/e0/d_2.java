// Stand-in: ViewDragHelper of androidx.customview under the obfuscated name e0.d_2 (an AAR no
// registry here puts on a class path): moves a captured view to a place over time. f() takes the
// next step of a settle in progress, n() sets the drag state (0 idle, 1 dragging, 2 settling).
package e0;

import android.view.View;
import android.widget.OverScroller;

public class d_2 {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private final OverScroller scroller;
    private View captured;
    private int state;

    public d_2(View parent) {
        this.scroller = new OverScroller(parent.getContext());
    }

    public int getViewDragState() {
        return state;
    }

    /** setDragState */
    public void n(int newState) {
        state = newState;
        if (newState == STATE_IDLE) {
            captured = null;
        }
    }

    /** smoothSlideViewTo: starts moving child to (finalLeft, finalTop); false when it is there. */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        captured = child;
        int dx = finalLeft - child.getLeft();
        int dy = finalTop - child.getTop();
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            n(STATE_IDLE);
            return false;
        }
        scroller.startScroll(child.getLeft(), child.getTop(), dx, dy, 250);
        n(STATE_SETTLING);
        return true;
    }

    /** continueSettling: moves the view one step; true while the settle goes on. */
    public boolean f() {
        if (state != STATE_SETTLING || captured == null) {
            return false;
        }
        boolean more = scroller.computeScrollOffset();
        captured.offsetLeftAndRight(scroller.getCurrX() - captured.getLeft());
        captured.offsetTopAndBottom(scroller.getCurrY() - captured.getTop());
        if (!more || scroller.isFinished()) {
            n(STATE_IDLE);
            return false;
        }
        return true;
    }
}

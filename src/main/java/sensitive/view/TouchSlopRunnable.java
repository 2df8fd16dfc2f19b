/*
 * Chooses its action by the mode fixed at construction. Both paths can ask the parent of the
 * listener's view K to stop intercepting touch events.
 */
package sensitive.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Mode 0 stops the parent from intercepting touches; any other mode cancels the
 * current touch on the listener's view once the listener's check passes.
 */
public final class TouchSlopRunnable implements Runnable {
    public final int mode;
    public final androidx.appcompat.widget.d_2 listener;

    public TouchSlopRunnable(androidx.appcompat.widget.d_2 listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            int metaState = 0;
            androidx.appcompat.widget.d_2 owner = this.listener;
            owner.a();
            View view = owner.K;
            if (view.isEnabled() && !view.isLongClickable() && owner.c()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                final long uptimeMillis = SystemClock.uptimeMillis();
                // A synthetic ACTION_CANCEL at (0, 0) with equal down and event times is fed to
                // the view's own onTouchEvent, so the view abandons its current gesture. The event
                // is recycled right after.
                MotionEvent packedPositionOther = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, metaState);
                view.onTouchEvent(packedPositionOther);
                packedPositionOther.recycle();
                owner.N = true;
            }
        } else {
            ViewParent rawX = this.listener.K.getParent();
            // The parent can be null when the view has none, so this path checks it first.
            if (rawX != null) {
                rawX.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}

/*
 * Works with PopupScrollListener on the same listPopup. This listener schedules listPopup.U on
 * handler Y, and either an ACTION_UP here or a touch scroll there takes it off again.
 */
package sensitive.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Posts the popup's pending runnable with a 250 ms delay on a press inside the
 * showing popup, and removes it again on release.
 */
public final class PopupTouchListener implements View.OnTouchListener {
    public final androidx.appcompat.widget.f listPopup;

    public PopupTouchListener(androidx.appcompat.widget.f listPopup) {
        this.listPopup = listPopup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int iX;
        int iY;
        int action;
        Runnable runnable = this.listPopup.U;
        Handler handler = this.listPopup.Y;
        action = motionEvent.getAction();
        iX = (int) motionEvent.getX();
        iY = (int) motionEvent.getY();
        PopupWindow popup = this.listPopup.c0;
        // ACTION_DOWN counts only inside the popup's bounds in the touched view's coordinates:
        // with width 200, x = 199 qualifies while x = 200 or -1 does not.
        if (action == 0 && popup != null && popup.isShowing() && iX >= 0 && iX < this.listPopup.c0.getWidth() && iY >= 0 && iY < this.listPopup.c0.getHeight()) {
            handler.postDelayed(runnable, 250L);
        }
        else {
            if (action == 1) {
                handler.removeCallbacks(runnable);
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}

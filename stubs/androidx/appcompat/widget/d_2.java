// Stand-in: ForwardingListener of androidx.appcompat under the obfuscated name
// androidx.appcompat.widget.d_2 (an AAR no registry here puts on a class path): the touch listener
// on a view (K) that opens a popup when a press turns into a drag, and then forwards the touch to
// it (N says it does).
package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

public abstract class d_2 implements View.OnTouchListener {
    /** the view touched */
    public final View K;
    /** forwarding the touch to the popup */
    public boolean N;

    public d_2(View src) {
        this.K = src;
        src.setLongClickable(true);
    }

    /** The popup touches open, or null when it has none. */
    public abstract f getPopup();

    private final java.util.ArrayList<Runnable> pendingChecks = new java.util.ArrayList<>();

    /** Posts a check on the view after delay ms; a() drops it if it has not run. */
    public final void postCheck(Runnable check, long delay) {
        pendingChecks.add(check);
        K.postDelayed(check, delay);
    }

    /** clearCallbacks: drops the checks still pending on this listener's view. */
    public final void a() {
        for (Runnable check : pendingChecks) {
            K.removeCallbacks(check);
        }
        pendingChecks.clear();
    }

    /** onForwardingStarted: opens the popup; false when there is none. */
    public boolean c() {
        f popup = getPopup();
        if (popup == null) {
            return false;
        }
        if (!popup.isShowing()) {
            popup.e();
        }
        return true;
    }

    /** onForwardingStopped: true when the popup is to stay open. */
    public boolean onForwardingStopped() {
        f popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (N) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                N = !onForwardingStopped();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            a();
        }
        return false;
    }
}

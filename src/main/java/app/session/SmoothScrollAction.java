/*
 * Pending scroll request that performScroll applies to a RecyclerView. A set targetPosition takes
 * priority and is consumed. Otherwise a pending delta goes to recyclerView.G0 with the duration
 * and interpolator, and a counter warns when updates come too often.
 */
package app.session;

import android.util.Log;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
    public int duration;
    public Object interpolator;
    public boolean pending;
    public int scrollCountdown;
    public int targetPosition;

    public int dx;

    public int dy;

    public SmoothScrollAction() {
        this.duration = 150000;
        // -1 means no target position; any value 0 or above is used on the next performScroll.
        this.targetPosition = -1;
        this.scrollCountdown = 0;
        this.pending = false;
    }

    public void performScroll(RecyclerView recyclerView) {
        int target = this.targetPosition;
        if (target >= 0) {
            // Reset to -1 before the call, so the target is used only once.
            this.targetPosition = -1;
            recyclerView.L(target);
            this.pending = false;
            return;
        }
        if (this.pending) {
            Interpolator interpolator = (Interpolator) this.interpolator;
            if (interpolator != null) {
                // Both paths throw when duration is below 1; with an interpolator the message
                // names the interpolator rule.
                if (this.duration < 1) {
                    throw new IllegalStateException("If you provide an interpolator, you must set a positive duration");
                }
            }
            if (this.duration >= 1) {
                recyclerView.G0.b(this.dx, this.dy, this.duration, interpolator);
                int updates = this.scrollCountdown + 1;
                this.scrollCountdown = updates;
                // Counts back-to-back pending updates: the eleventh in a row logs the warning, and
                // a call with nothing pending resets the count at the end.
                if (updates > 10) {
                    Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
                }
                this.pending = false;
                return;
            }
            throw new IllegalStateException("Scroll duration must be a positive number");
        }
        this.scrollCountdown = 0;
    }

    public SmoothScrollAction(SmoothScrollAction smoothScrollAction) {
        this.dx = smoothScrollAction.dx;
        this.dy = smoothScrollAction.dy;
        this.duration = smoothScrollAction.duration;
        this.targetPosition = smoothScrollAction.targetPosition;
        this.scrollCountdown = smoothScrollAction.scrollCountdown;
        this.interpolator = smoothScrollAction.interpolator;
        this.pending = smoothScrollAction.pending;
    }

    /**
     * Leaves every field at its Java default, so targetPosition is 0 and the first performScroll
     * calls recyclerView.L(0).
     */
    public SmoothScrollAction(int unused) {}
}

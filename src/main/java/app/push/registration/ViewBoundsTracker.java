/*
 * Holds two ints, left and top. The constructors and updateFromView fill them, and getTypeFlags
 * reads top as a code.
 */
package app.push.registration;

import android.view.View;

import app.ui.ItemHolder;

public final class ViewBoundsTracker {
    public int left;
    public int top;

    /**
     * The single-argument form fixes left at 2 and stores the value in top.
     */
    public ViewBoundsTracker(int value) {
        this.left = 2;
        this.top = value;
    }

    public ViewBoundsTracker() {
    }

    public ViewBoundsTracker(int left, int top) {
        this.left = left;
        this.top = top;
    }

    /**
     * Maps top to a flag value: 2 gives 10, 5 gives 11, 22 gives 1073741824, 23 gives 15, 29 gives
     * 12, 42 gives 16, and any other value gives 0.
     */
    public int getTypeFlags() {
        int code = this.top;
        if (code != 2) {
            if (code != 5) {
                if (code != 22) {
                    if (code != 23) {
                        if (code != 29) {
                            return code != 42 ? 0 : 16;
                        }
                        return 12;
                    }
                    return 15;
                }
                return 1073741824;
            }
            return 11;
        }
        return 10;
    }

    /**
     * Copies the left and top edges of holder.itemView into the two fields.
     */
    public void updateFromView(ItemHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}

/*
 * Forwards a touch-modal setting to the given PopupWindow through one static call.
 */
package sensitive.view;

import android.widget.PopupWindow;

public abstract class PopupTouchModal {
    public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        popupWindow.setTouchModal(touchModal);
    }
}

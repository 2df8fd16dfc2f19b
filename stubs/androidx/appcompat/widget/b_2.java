// Stand-in: ActionMenuPresenter of androidx.appcompat under the obfuscated name
// androidx.appcompat.widget.b_2 (an AAR no registry here puts on a class path): shows an action
// menu's items that don't fit on the bar in an overflow popup.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

public class b_2 {
    private final MenuPopupWindow overflowPopup;

    public b_2(Context context) {
        this.overflowPopup = new MenuPopupWindow(context);
    }

    /** The items that go into the overflow popup, and the view it opens below. */
    public void setOverflow(ListAdapter items, View anchor) {
        overflowPopup.setAdapter(items);
        overflowPopup.setAnchorView(anchor);
    }

    /** showOverflowMenu: true when the overflow popup shows after this. */
    public boolean g() {
        if (!overflowPopup.isShowing()) {
            overflowPopup.e();
        }
        return overflowPopup.isShowing();
    }

    /** hideOverflowMenu */
    public boolean hideOverflowMenu() {
        if (overflowPopup.isShowing()) {
            overflowPopup.dismiss();
            return true;
        }
        return false;
    }
}

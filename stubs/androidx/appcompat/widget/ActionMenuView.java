// Stand-in for androidx.appcompat's ActionMenuView (an AAR no registry here puts on a class path):
// the row of action buttons on a toolbar; c0 is its presenter, which owns the overflow popup.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    /** the presenter */
    public b_2 c0;

    public ActionMenuView(Context context) {
        this(context, null);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        c0 = new b_2(context);
    }

    /** showOverflowMenu */
    public boolean showOverflowMenu() {
        return c0 != null && c0.g();
    }
}

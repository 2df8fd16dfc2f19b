// Stand-in: androidx.core's ListViewAutoScrollHelper (androidx.core.widget, with the
// AutoScrollHelper it extends; an AAR no registry here puts on a class path) under the obfuscated
// name P.c_2, as a menu popup's list (appcompat's MenuDropDownListView) uses it: J is the list the
// helper watches, X the list it scrolls, x the timing (P.a_2), V whether it is animating, T whether
// the timing must be reset on the next frame, U whether the list must first get a cancel event.
// e() tells whether there is anything to scroll: a speed is set and the list can scroll that way.
package P;

import android.widget.ListView;
import androidx.appcompat.widget.MenuPopupWindow;

public final class c_2 {
    /** the list the helper watches */
    public final MenuPopupWindow.MenuDropDownListView J;
    /** the list it scrolls */
    public final ListView X;
    /** the timing */
    public final a_2 x = new a_2(500, 500);
    /** needs a reset */
    public boolean T;
    /** needs a cancel event */
    public boolean U;
    /** animating */
    public boolean V;

    public c_2(MenuPopupWindow.MenuDropDownListView list) {
        this.J = list;
        this.X = list;
    }

    /** shouldAnimate */
    public boolean e() {
        float speed = x.d;
        return speed != 0.0F && X.canScrollList(speed > 0.0F ? 1 : -1);
    }
}

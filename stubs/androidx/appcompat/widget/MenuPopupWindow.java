// Stand-in for androidx.appcompat's MenuPopupWindow (an AAR no registry here puts on a class path):
// the popup list window that shows a menu's items.
package androidx.appcompat.widget;

import android.content.Context;

public class MenuPopupWindow extends f {
    public MenuPopupWindow(Context context) {
        super(context);
    }

    @Override
    DropDownListView createDropDownListView(Context context) {
        return new MenuDropDownListView(context);
    }

    /** The list inside a menu popup. */
    public static class MenuDropDownListView extends DropDownListView {
        public MenuDropDownListView(Context context) {
            super(context);
        }
    }
}

// Stand-in for androidx.appcompat's DropDownListView (an AAR no registry here puts on a class path):
// the list shown inside a popup list window.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
    public DropDownListView(Context context) {
        super(context);
        setCacheColorHint(0);
    }
}

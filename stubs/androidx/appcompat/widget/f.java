// Stand-in: ListPopupWindow of androidx.appcompat under the obfuscated name
// androidx.appcompat.widget.f (an AAR no registry here puts on a class path). A real PopupWindow
// (c0) showing a DropDownListView (J) of an adapter's items below an anchor view. e() shows it;
// U is the runnable that shows it again once its list has more items than views, posted on Y.
package androidx.appcompat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class f {
    /** the list, once the popup was first shown */
    public DropDownListView J;
    /** shows the popup again when its list outgrew its views */
    public final Runnable U = new Runnable() {
        @Override
        public void run() {
            DropDownListView list = J;
            if (list != null && list.isAttachedToWindow() && list.getCount() > list.getChildCount()) {
                c0.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                e();
            }
        }
    };
    /** the main-thread handler the popup posts to */
    public final Handler Y = new Handler(Looper.getMainLooper());
    /** the popup window */
    public final PopupWindow c0;

    private final Context context;
    private ListAdapter adapter;
    private View anchor;

    public f(Context context) {
        this.context = context;
        this.c0 = new PopupWindow(context);
        this.c0.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (J != null) {
            J.setAdapter(adapter);
        }
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    /** Builds the list for the popup; subclasses give their own kind. */
    DropDownListView createDropDownListView(Context context) {
        return new DropDownListView(context);
    }

    /** show: builds the list on first use and shows the popup below the anchor, or updates it. */
    public void e() {
        if (J == null) {
            J = createDropDownListView(context);
            J.setAdapter(adapter);
            c0.setContentView(J);
            c0.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            c0.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (c0.isShowing()) {
            c0.update();
        } else if (anchor != null) {
            c0.showAsDropDown(anchor);
        }
    }

    public boolean isShowing() {
        return c0.isShowing();
    }

    public void dismiss() {
        c0.dismiss();
        Y.removeCallbacks(U);
    }
}

// Stand-in: AppCompat's TooltipCompatHandler (androidx.appcompat, an AAR no registry here puts on
// a class path) under the invented package widget: below API 26, shows a view's tooltip text on a
// long click or hover. pending is the handler waiting to show, active the one showing.
package widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public final class TooltipHandler implements View.OnLongClickListener, View.OnHoverListener {

    public static TooltipHandler pending;
    public static TooltipHandler active;

    public final View anchor;
    public final CharSequence text;
    private Toast toast;

    public TooltipHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    public static void setPending(TooltipHandler handler) {
        pending = handler;
    }

    @Override
    public boolean onLongClick(View v) {
        show();
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            setPending(this);
            show();
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            hide();
        }
        return false;
    }

    private void show() {
        if (active != null && active != this) {
            active.hide();
        }
        if (pending == this) {
            setPending(null);
        }
        toast = Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        active = this;
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (active == this) {
            active = null;
        }
    }
}

// Stand-in: the action-mode callback wrapper of androidx.core's TextViewCompat (an AAR no registry
// here puts on a class path) under the invented package actionmode: on API 26 and 27 it wraps a
// TextView's selection callback; wrapped is the callback it hands every call to.
package actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public final class CallbackWrapper implements ActionMode.Callback {

    public final ActionMode.Callback wrapped;
    public final TextView textView;

    public CallbackWrapper(ActionMode.Callback wrapped, TextView textView) {
        this.wrapped = wrapped;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }
}

// Stand-in for androidx.compose.ui.platform's AndroidComposeView (an AAR no registry here puts on a
// class path): the view a composition draws into, which owns its semantics tree (the
// semanticsOwner field, which the first commit finds by class name and reflection).
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.ViewGroup;
import androidx.compose.ui.semantics.SemanticsOwner;

public class AndroidComposeView extends ViewGroup {
    private final SemanticsOwner semanticsOwner;

    public AndroidComposeView(Context context, SemanticsOwner semanticsOwner) {
        super(context);
        this.semanticsOwner = semanticsOwner;
    }

    public SemanticsOwner getSemanticsOwner() {
        return semanticsOwner;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}

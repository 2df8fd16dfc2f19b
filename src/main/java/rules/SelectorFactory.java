package rules;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import webview.inject.ViewSelector;

/**
 * Makes the selector rule for a tagged view.
 */
public final class SelectorFactory {
    private SelectorFactory() {
    }

    /**
     * A selector by the view's id, activity and window type; null for a view without an id, which
     * could not be told apart from its siblings.
     */
    public static ViewSelector forView(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getRootView().getLayoutParams();
        Integer windowType = params instanceof WindowManager.LayoutParams ? Integer.valueOf(((WindowManager.LayoutParams) params).type) : null;
        return new ViewSelector(android.support.v4.media.session.a_2.activityClassName(view.getContext()), windowType, id);
    }
}

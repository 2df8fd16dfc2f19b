package sensitive.view;

import android.transition.Transition;
import android.widget.PopupWindow;

/** Sets the enter and exit transitions of a popup window. */
public abstract class PopupTransitions {
    /**
     * PopupWindow.setEnterTransition exists only from API level 23.
     */
    public static void setEnterTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setEnterTransition(transition);
    }

    /**
     * Same API level 23 requirement as the enter transition.
     */
    public static void setExitTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setExitTransition(transition);
    }
}

package bridge;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.session.SessionState3;

/**
 * Links resumed activities to the session state (primary), on which setupWindowCallback then
 * sets the activity data and wraps the window callback.
 */
public final class ActivityBridge {
    public final Object primary;

    public ActivityBridge(SessionState3 sessionState) {
        this.primary = sessionState;
    }

    /**
     * Makes the activity the session state's current one. The reference is weak, so a destroyed
     * activity can still be collected; a session start clears it.
     */
    public final void ensureActivityData(Activity activity) {
        ((SessionState3) this.primary).activityRef = new WeakReference(activity);
    }

    /**
     * Called before the window callback is wrapped. Nothing in the tree says what an activity
     * needs beyond what setupWindowCallback does itself, so it changes nothing.
     */
    public static void prepareActivity(Activity activity) {
    }
}

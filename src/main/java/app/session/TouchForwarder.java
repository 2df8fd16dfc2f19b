/*
 * When the session has a touch dispatcher, every touch is tracked, and a down event also posts a
 * copy to run later on the view's thread, since the platform may recycle the original. It always
 * returns false, so touches are never consumed.
 */
package app.session;

import android.view.MotionEvent;
import android.view.View;

import app.runner2.TaskRunner;

public final class TouchForwarder implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        SessionComponents sessionInstance = SessionComponents.instance;
        TouchEventDispatcher dispatcher = Sdk.getCore().getSessionState().activityData;
        if (dispatcher != null) {
            final TouchEventDispatcher var = dispatcher;
            TouchEventDispatcher.trackTouchEvent(event);
            if (event.getActionMasked() == 0) {
                view.post(new TaskRunner(9, var, MotionEvent.obtain(event)));
                return false;
            }
        }
        return false;
    }
}

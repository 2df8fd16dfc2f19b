package capture;

import android.view.MotionEvent;

/**
 * Takes the touch events recorded for the session.
 */
public interface TouchHandler {
    void onTouch(MotionEvent event);
}

package app.session;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.gesture.GestureHolder;
import app.touch.NetworkUtils;
import uxcam.playback.NamedThreadFactory;

public final class TouchEventDispatcher {
/**
 * A single worker runs submitted tasks one at a time in submission order.
 */
public static final ExecutorService touchExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));

public static void trackTouchEvent(MotionEvent motionEvent) {
    int action = motionEvent.getAction();
    long eventTime = motionEvent.getEventTime();
    // Masked action: 0 down, 1 up, 3 cancel, 5 pointer down, 6 pointer up. Move and outside leave
    // the count unchanged.
    switch (action & 255) {
        case 0:
            NetworkUtils.pointerCount = 1;
            break;
        case 1:
        case 3:
            NetworkUtils.pointerCount = 0;
            // Only a full up or cancel records the release time.
            NetworkUtils.lastUpTimeMs = eventTime;
            break;
        case 2:
        case 4:
        default:
            break;
        case 5:
            NetworkUtils.pointerCount++;
            break;
        case 6:
            // Clamped at zero so an unmatched pointer-up cannot make the count negative.
            NetworkUtils.pointerCount = Math.max(0, NetworkUtils.pointerCount - 1);
            break;
    }
    SessionComponents uxCamSession = SessionComponents.instance;
    GestureHolder gestureDetectors = Sdk.getCore().getGestureDetectors();
    GestureDetector gestureDetector = gestureDetectors.gestureDetector;
    ScaleGestureDetector scaleGestureDetector = gestureDetectors.scaleDetector;
    // Each detector is optional and receives every event after the pointer bookkeeping.
    if (gestureDetector != null) {
        gestureDetector.onTouchEvent(motionEvent);
    }
    if (scaleGestureDetector != null) {
        scaleGestureDetector.onTouchEvent(motionEvent);
    }
}
}

package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import app.session.TouchOcclusionTracker;

/**
 * The gesture detectors that turn the touches of the app's windows into gestures, both reporting
 * to the touch tracker. Built on the main thread.
 */
public final class GestureHolder {
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public GestureHolder(Context context, TouchOcclusionTracker listener) {
        this.gestureDetector = new GestureDetector(context, listener);
        this.gestureDetector.setOnDoubleTapListener(listener);
        this.scaleDetector = new ScaleGestureDetector(context, listener);
    }
}

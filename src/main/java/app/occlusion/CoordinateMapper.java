package app.occlusion;

import app.gesture.GestureEvent;

/**
 * Places a gesture on the recording. Frames are taken at screen size, so a gesture sits on the
 * recording (x, y) where it happened on screen (rawX, rawY).
 */
public final class CoordinateMapper {

    public final void transform(GestureEvent event) {
        event.x = event.rawX;
        event.y = event.rawY;
    }
}

package app.callback;

import android.graphics.Rect;

import java.util.List;

/**
 * Told which bitmap regions were occluded: blurred or filled, and whether the whole frame was.
 */
public interface BlurResultCallback {
    void onRegionsOccluded(List<Rect> regions, boolean blurred, boolean wholeFrame);
}

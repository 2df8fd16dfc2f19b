// Stand-in for the Flutter engine's second platform-views controller (the one for views composed
// through SurfaceControl) under the obfuscated name io.flutter.plugin.platform.o_2. The engine is a
// host that can't be had here, so no view is ever created: it knows none. X is its channel
// handler, O its accessibility events delegate, L the engine it is attached to (null: none).
package io.flutter.plugin.platform;

import android.view.SurfaceView;

import io.flutter.embedding.engine.FlutterJNI;

public class o_2 {

    public final PlatformViewsHandler X = new PlatformViewsHandler(this);
    public final AccessibilityEventsDelegate O = new AccessibilityEventsDelegate();
    public FlutterJNI L;

    public o_2() {
    }

    /** The view with this id; none exists. */
    public SurfaceView e(int viewId) {
        return null;
    }

    /** detachAccessibilityBridge: its events delegate lets go of the bridge. */
    public void q() {
        O.a = null;
    }
}

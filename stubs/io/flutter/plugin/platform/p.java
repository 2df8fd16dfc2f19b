// Stand-in for the Flutter engine's PlatformViewsController under the obfuscated name
// io.flutter.plugin.platform.p: it keeps the native views embedded in the Flutter UI, by id. The
// engine is a host that can't be had here, so no view is ever created: it knows none. d0 is its
// channel handler, Y whether platform views take hit tests, P its accessibility events delegate.
package io.flutter.plugin.platform;

import android.view.SurfaceView;

public class p {

    public final PlatformViewsHandler d0 = new PlatformViewsHandler(this);
    public boolean Y = true;
    public final AccessibilityEventsDelegate P = new AccessibilityEventsDelegate();

    public p() {
    }

    /** The view with this id; none exists. */
    public SurfaceView e(int viewId) {
        return null;
    }

    /** Whether the view with this id is shown through a virtual display; there is no such view. */
    public boolean m(int viewId) {
        return false;
    }

    /** detachAccessibilityBridge: its events delegate lets go of the bridge. */
    public void q() {
        P.a = null;
    }
}

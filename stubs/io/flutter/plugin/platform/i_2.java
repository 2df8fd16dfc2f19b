// Stand-in for the Flutter engine's PlatformViewsAccessibilityDelegate under the obfuscated name
// io.flutter.plugin.platform.i_2: what the accessibility bridge asks of the platform views. The
// first commit's com.talralin.flutterlocalnotifications.a_2 implements it over both controllers.
package io.flutter.plugin.platform;

import android.view.View;

import io.flutter.view.n_2;

public interface i_2 {

    /** attachAccessibilityBridge: accessibility events of platform views go through bridge. */
    void c(n_2 accessibilityBridge);

    /** The platform view with this id, or null. */
    View e(int viewId);

    /** Whether the platform view with this id is shown through a virtual display. */
    boolean m(int viewId);

    /** detachAccessibilityBridge. */
    void q();

    /** Whether the engine renders through SurfaceControl. */
    boolean v();
}

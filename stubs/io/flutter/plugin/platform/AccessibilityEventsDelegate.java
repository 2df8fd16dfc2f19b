// Stand-in for the Flutter engine's accessibility events delegate of the platform-views
// controllers (p.P, o_2.O): it holds the accessibility bridge, a, that accessibility events of
// platform views go through; null while none is attached.
package io.flutter.plugin.platform;

import io.flutter.view.n_2;

public final class AccessibilityEventsDelegate {

    public n_2 a;
}

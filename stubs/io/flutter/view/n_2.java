// Stand-in for the Flutter engine's AccessibilityBridge under the obfuscated name
// io.flutter.view.n_2: what carries the Flutter UI's semantics to Android accessibility. The
// engine is a host that can't be had here, so there are no semantics to carry; the platform-views
// code only hands the bridge around.
package io.flutter.view;

public class n_2 {

    public n_2() {
    }
}

// Stand-in for the Flutter engine's MethodChannel (io.flutter.plugin.common) under the obfuscated
// name P6.s_2: a named channel on which the platform side invokes methods of the Dart side. The
// engine is a host that can't be had here, so no Dart side listens on the other end: an invoked
// method reaches no handler, and its reply is notImplemented, as the engine answers a call that
// nothing takes. Nothing pretends that Dart answered.
package P6;

public class s_2 {

    /** The channel's name, e.g. "flutter/localization". */
    public final String name;

    public s_2(String name) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        this.name = name;
    }

    /**
     * invokeMethod: sends the method with its arguments to the Dart side; callback, when given,
     * gets the reply. With no Dart side in this host the reply is notImplemented.
     */
    public void a(String method, Object arguments, r_2 callback) {
        if (method == null) {
            throw new NullPointerException("method");
        }
        if (callback != null) {
            callback.b();
        }
    }

    /** The same call under its unobfuscated name, as the Kotlin callers write it. */
    public void invokeMethod(String method, Object arguments, r_2 callback) {
        a(method, arguments, callback);
    }
}

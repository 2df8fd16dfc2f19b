// Stand-in: the Flutter engine's MethodChannel.Result (io.flutter.plugin.common; no registry here
// serves Flutter) under its own member names, for the plugin code that answers through success,
// error and notImplemented: the same reply as P6.r_2, whose obfuscated members these hand on to.
package callbacks;

public interface ResultCallback extends P6.r_2 {

    default void success(Object result) {
        a(result);
    }

    default void error(String errorCode, String errorMessage, Object errorDetails) {
        c(errorCode, errorMessage, errorDetails);
    }

    default void notImplemented() {
        b();
    }
}

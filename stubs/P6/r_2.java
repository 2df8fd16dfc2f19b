// Stand-in for the Flutter engine's MethodChannel.Result (io.flutter.plugin.common) under the
// obfuscated name P6.r_2: the reply to one method call. a is success with the result, b is
// notImplemented (nothing on the other side handles the method), c is error with a code, a
// message and details. Callers implement it (app.capture.ReplyCallback) or answer through it.
package P6;

public interface r_2 {

    /** success: the call succeeded with this result, which may be null. */
    void a(Object result);

    /** notImplemented: no handler on the other side takes this method. */
    void b();

    /** error: the call failed with this code, message and details. */
    void c(String errorCode, String errorMessage, Object errorDetails);
}

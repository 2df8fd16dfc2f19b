// Stand-in: the Flutter engine's MethodChannel.MethodCallHandler under the invented name
// channels.MethodHandler.
package channels;

public interface MethodHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}

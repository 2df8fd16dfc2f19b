// Stand-in: the Flutter engine's MethodCall (io.flutter.plugin.common) under the invented name
// channels.MethodCall: a method name and its arguments from the Dart side.
package channels;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}

// Stand-in: the Flutter engine's MethodChannel.Result under the invented name
// channels.MethodResult: the answer to one method call (success, error or not implemented).
package channels;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}

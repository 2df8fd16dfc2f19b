// Stand-in for the Flutter plugin messages' FlutterError: an error that a plugin call sends back to
// Dart as its type, message and details.
package channel;

public final class ChannelException extends RuntimeException {

    public final String type;

    public final String message;

    public final Object details;

    public ChannelException(String type, String message, Object details) {
        super(message);
        this.type = type;
        this.message = message;
        this.details = details;
    }
}

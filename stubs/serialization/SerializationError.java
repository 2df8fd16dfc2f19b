// Stand-in: the encoding failure of Firebase encoders (EncodingException) under the invented name
// serialization.SerializationError.
package serialization;

public final class SerializationError extends RuntimeException {
    public SerializationError(String message, Throwable cause) {
        super(message, cause);
    }
}

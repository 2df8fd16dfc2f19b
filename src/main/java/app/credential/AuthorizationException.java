/*
 * A runtime exception carrying a type and a message, whose getMessage returns the stored message
 * rather than any superclass message.
 */
package app.credential;

public final class AuthorizationException extends RuntimeException {

    public final String message;

    public final String type;

    public AuthorizationException(String type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}

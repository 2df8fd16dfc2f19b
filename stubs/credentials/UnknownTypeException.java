// Stand-in: FrameworkClassParsingException of androidx.credentials (an AAR no registry here puts
// on a class path) under the invented package credentials: a platform error type could not be
// mapped to a library exception.
package credentials;

public final class UnknownTypeException extends Exception {

    public UnknownTypeException() {
        super();
    }
}

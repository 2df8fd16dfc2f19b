package app.errors;

/**
 * A capture that could not be made: its message, and either the error behind it or a numeric
 * reason code.
 */
public final class CaptureException extends Exception {
    /** The reason code, or -1 when the exception carries a cause instead. */
    public final int code;

    public CaptureException(String message, Throwable cause) {
        super(message, cause);
        this.code = -1;
    }

    public CaptureException(String message, int code) {
        super(message);
        this.code = code;
    }

    /** A capture that failed with the given reason code, and the error behind it when there is one. */
    public CaptureException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

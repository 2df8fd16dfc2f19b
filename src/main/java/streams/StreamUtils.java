package streams;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * The closing half of Kotlin's use { }; hands on to kotlin.io.CloseableKt.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes closeable (if not null). With a cause, an exception from close is added to the cause
     * as suppressed instead of thrown; without one it is thrown.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}

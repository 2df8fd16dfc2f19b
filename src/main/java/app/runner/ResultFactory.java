package app.runner;

import android.os.Build;
import android.util.Log;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Helpers that many files reach under one name: kotlin.Result's failure values and checks (what
 * runCatching and suspend frames compile to), hash steps for long fields, the argument checks of
 * the copied support code, and the tagged logging of the event transport backend.
 */
public final class ResultFactory {

    /** Log tags are limited to 23 characters before API 26. */
    private static final int MAX_TAG_LENGTH = 23;
    private static final String TAG_PREFIX = "TRuntime.";

    private ResultFactory() {
    }

    // ---- kotlin.Result ----

    /** Rethrows the exception when result is a Result failure; a suspend frame's first step. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Same as throwOnFailure. */
    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The Result failure value that holds exception. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The Result failure value that holds exception. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The Result failure value that holds exception. */
    public static Object toFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /**
     * The failure branch of runCatching whose result is dropped: wraps exception as a Result
     * failure and returns it, so nothing is thrown to the caller.
     */
    public static Object handleError(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The Result failure that holds exception, typed as such. */
    public static Result.Failure failureOf(Throwable exception) {
        return (Result.Failure) ResultKt.createFailure(exception);
    }

    // ---- hash steps for a long field: (hash + Long.hashCode(value)) * 31 ----

    public static int hashLong(long value, int hash) {
        return (hash + Long.hashCode(value)) * 31;
    }

    public static int mixLong(long value, int hash) {
        return (hash + Long.hashCode(value)) * 31;
    }

    public static int combineHash(long value, int hash) {
        return (hash + Long.hashCode(value)) * 31;
    }

    public static int combineLongHash(long value, int hash) {
        return (hash + Long.hashCode(value)) * 31;
    }

    // ---- argument checks ----

    /** Returns reference; throws NullPointerException with message when it is null. */
    public static <T> T requireNonNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Returns value; throws IllegalArgumentException when it is negative. */
    public static int validate(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    // ---- tagged logging of the event transport backend ----

    /** "TRuntime." + tag, cut to 23 characters before API 26. */
    public static String tagFor(String tag) {
        String full = TAG_PREFIX + tag;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && full.length() > MAX_TAG_LENGTH) {
            return full.substring(0, MAX_TAG_LENGTH);
        }
        return full;
    }

    /** Logs String.format(format, arg) at debug level when the tag is loggable there. */
    public static void debug(String tag, String format, Object arg) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }

    /** Logs message and error at error level when the tag is loggable there. */
    public static void error(String tag, String message, Throwable error) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, error);
        }
    }

    // ---- WebView bands ----

    /** The rects of every band, in band order; a band that covers nothing adds none. */
    public static java.util.ArrayList collectRects(java.util.List bandList) {
        java.util.ArrayList rects = new java.util.ArrayList();
        for (Object band : bandList) {
            rects.addAll(((bands.BandRects) band).rects);
        }
        return rects;
    }
}

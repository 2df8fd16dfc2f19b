package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Argument and state checks. Each returns normally when the check holds and throws otherwise;
 * the ones that take a value return it.
 */
public final class Checks {

    private Checks() {
    }

    /** Null-safe equals: both null, or first.equals(second). */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Throws IllegalArgumentException when expression is false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Returns value; throws IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Returns value; throws IllegalArgumentException(message) when it is null or empty. */
    public static String checkNotEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    /**
     * The non-null check of an enum parameter that is stored as an int code: codes start at 1 and
     * 0 stands for null, so 0 throws NullPointerException naming the parameter.
     */
    public static void requireValid(int code, String paramName) {
        if (code == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** message followed by value, for example "width must be positive, got 0". */
    public static String withValue(int value, String message) {
        return message + value;
    }
}

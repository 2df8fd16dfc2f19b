package io.flutter.view;

import checks.Checks;
import dispatch.HashBuilder;

/**
 * The product's shared snippets of data-class hashing, string building and checks under their
 * obfuscated name. It stands in Flutter's package but is none of the engine's code. Where a
 * readable helper does the same, these hand on to it.
 */
public final class e_2 {

    private e_2() {
    }

    /** (hash + value's hash) * factor; HashBuilder.mixString. */
    public static int d(int hash, int factor, String value) {
        return HashBuilder.mixString(hash, factor, value);
    }

    /** prefix followed by value, for example "HTTP 404". */
    public static String f(int value, String prefix) {
        return Checks.withValue(value, prefix);
    }

    /** Appends value and suffix to sb and returns the text. */
    public static String g(int value, String suffix, StringBuilder sb) {
        return TextAppending.appendAndFinish(value, suffix, sb);
    }

    /** Appends value and suffix to sb and returns the text. */
    public static String g(long value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** first + second. */
    public static String i(String first, String second) {
        return first + second;
    }

    /** Appends value and suffix to sb and returns the text. */
    public static String j(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** A builder holding prefix, value and infix, for the caller to go on appending. */
    public static StringBuilder m(String prefix, int value, String infix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(infix);
        return sb;
    }

    /** The non-null check of an enum parameter stored as an int code; Checks.requireValid. */
    public static void q(int code, String paramName) {
        Checks.requireValid(code, paramName);
    }

    /** Writes prefix, error and suffix as one line to the session replay's logger. */
    public static void s(String prefix, Throwable error, char suffix, session.SessionConfig.Logger logger) {
        logger.error(prefix + error + suffix);
    }
}

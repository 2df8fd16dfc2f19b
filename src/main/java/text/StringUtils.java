package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * The Kotlin string functions that the Java files call; each hands on to the kotlin.text.StringsKt
 * function of the same name unless its comment says otherwise.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Kotlin's string concatenation: a null part becomes "null". */
    public static String concat(String first, Object second) {
        return first + second;
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** take(text, n), with the count first: the first n characters, or all of a shorter text. */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    /**
     * The first 6 characters, the length SessionUtils.hashShort keeps of a SHA-256 hex string.
     * Its one caller (SessionAnalyticsHelper.buildCacheKeys) shortens such a hex string.
     */
    public static String shorten(String text) {
        return StringsKt.take(text, 6);
    }

    /** Leading and trailing whitespace removed; callers take toString() of the result. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Case-sensitive. */
    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** The part before the first c, or the whole text when c does not occur. */
    public static String substringBefore(String text, char c) {
        return StringsKt.substringBefore(text, c, text);
    }

    /**
     * split$default(text, delimiters, ignoreCase, limit): mask is its defaults mask, and the
     * callers default both (6): case-sensitive, no limit. Empty parts are kept.
     */
    public static List<String> split(CharSequence text, String[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** The decimal int in text, or null when text is not one (or overflows). */
    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}

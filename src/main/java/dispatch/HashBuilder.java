package dispatch;

import java.util.Collection;
import java.util.List;

/**
 * The steps that the product's data classes build hashCode and toString from.
 *
 * A hash step folds one field into the running hash and multiplies by the factor (always 31 at
 * the callers): (hash + hash of the field) * factor. The caller adds the last field without a
 * multiply. A null field counts as 0, as in a data class's nullable fields.
 *
 * A toString step appends the last field and the closing character to the builder and returns
 * the text.
 */
public final class HashBuilder {

    private HashBuilder() {
    }

    // ---- hash steps for an object field ----

    /** (hash + value's hash) * factor. */
    public static int mixObject(int hash, int factor, Object value) {
        return (hash + hashOf(value)) * factor;
    }

    /** (hash + value's hash) * factor, for a String field. */
    public static int mixString(int hash, int factor, String value) {
        return (hash + hashOf(value)) * factor;
    }

    /** (hash + list's hash) * factor. */
    public static int mixList(int hash, int factor, List<?> list) {
        return (hash + hashOf(list)) * factor;
    }

    /** (hash + list's hash) * factor. */
    public static int hashList(int hash, int factor, List<?> list) {
        return (hash + hashOf(list)) * factor;
    }

    /** (hash + collection's hash) * factor. */
    public static int hashCollection(int hash, int factor, Collection<?> collection) {
        return (hash + hashOf(collection)) * factor;
    }

    /** (hash + value's hash) * factor. */
    public static int hashWith(int hash, int factor, Object value) {
        return (hash + hashOf(value)) * factor;
    }

    /** (hash + value's hash) * factor. */
    public static int hashStep(int hash, int factor, Object value) {
        return (hash + hashOf(value)) * factor;
    }

    /** (hash + value's hash) * factor. */
    public static int combine(int hash, int factor, Object value) {
        return (hash + hashOf(value)) * factor;
    }

    /** (first + second) * factor: an int field, whose hash is itself, folded into a hash. */
    public static int combine(int first, int second, int factor) {
        return (first + second) * factor;
    }

    // ---- hash steps for a float field (Float.hashCode) ----

    /** (hash + Float.hashCode(value)) * factor. */
    public static int hashFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** (hash + Float.hashCode(value)) * factor. */
    public static int mixFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** (hash + Float.hashCode(value)) * factor. */
    public static int combineFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** (hash + Float.hashCode(value)) * factor. */
    public static int accumulate(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    // ---- toString: the last field and the closing character ----

    /** Appends the int and the closing character; returns the text. */
    public static String appendInt(StringBuilder sb, int value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the int and the closing character; returns the text. */
    public static String appendIntChar(StringBuilder sb, int value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the int and the closing character; returns the text. */
    public static String finish(StringBuilder sb, int value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the list (or "null") and the closing character; returns the text. */
    public static String appendList(StringBuilder sb, List<?> list, char close) {
        sb.append(list);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the list (or "null") and the closing character; returns the text. */
    public static String appendListChar(StringBuilder sb, List<?> list, char close) {
        sb.append(list);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the value as String.valueOf gives it, then the closing character; returns the text. */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** prefix + value + suffix; a null value reads "null". */
    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    private static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}

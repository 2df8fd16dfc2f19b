package format;

import dispatch.HashBuilder;

/** Data-class hashCode and toString steps under the name the gesture and config types use. */
public final class Formatting {

    private Formatting() {
    }

    /** (hash + Float.hashCode(value)) * factor; HashBuilder.hashFloat. */
    public static int hashFloat(float value, int hash, int factor) {
        return HashBuilder.hashFloat(value, hash, factor);
    }

    /** Appends the int and the closing character; returns the text. */
    public static String finishInt(StringBuilder sb, int value, char close) {
        return HashBuilder.appendInt(sb, value, close);
    }

    /** Appends the value and the closing character; returns the text. */
    public static String finishObject(StringBuilder sb, Object value, char close) {
        return HashBuilder.appendAndClose(sb, value, close);
    }
}

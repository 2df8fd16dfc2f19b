package io.flutter.view;

/** The last step of a toString that ends in an int field followed by fixed text. */
public final class TextAppending {

    private TextAppending() {
    }

    /** Appends value and suffix to sb and returns the text. */
    public static String appendAndFinish(int value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}

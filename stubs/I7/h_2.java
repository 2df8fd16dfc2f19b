// Stand-in: kotlin.text.StringsKt under the obfuscated name I7.h_2; each method hands on to the
// StringsKt function named beside it.
package I7;

import kotlin.text.StringsKt;

public final class h_2 {

    private h_2() {
    }

    /** isBlank: empty or only whitespace. */
    public static boolean J0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** take(text, n), with the count first: the first n characters, or all of a shorter text. */
    public static String Y0(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** trim(CharSequence); String.trim() inlines to it and toString(). */
    public static CharSequence a1(CharSequence text) {
        return StringsKt.trim(text);
    }
}

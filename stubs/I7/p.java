// Stand-in: kotlin.text.StringsKt (the StringsJVM.kt functions) under the obfuscated name I7.p;
// hands on to it.
package I7;

import kotlin.text.StringsKt;

public final class p {

    private p() {
    }

    /** replace$default: every oldValue replaced by newValue, case-sensitive. */
    public static String y0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}

// Stand-in: kotlin.text.StringsKt (the StringNumberConversions.kt functions) under the obfuscated
// name I7.o_2; hands on to it.
package I7;

import kotlin.text.StringsKt;

public final class o_2 {

    private o_2() {
    }

    /** toLongOrNull: null for text that is not a decimal long. */
    public static Long t0(String text) {
        return StringsKt.toLongOrNull(text);
    }
}

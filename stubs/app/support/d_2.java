// Stand-in: kotlin.math.MathKt's roundToInt under the obfuscated name app.support.d_2; hands on to
// it.
package app.support;

import kotlin.math.MathKt;

public final class d_2 {

    private d_2() {
    }

    /** MathKt.roundToInt(value); throws for NaN. */
    public static int D(float value) {
        return MathKt.roundToInt(value);
    }
}

// Stand-in: kotlin.comparisons.ComparisonsKt under the obfuscated name k8.d_2; i is compareValues,
// which the comparators that sortedBy {} writes call. Hands on to the stdlib.
package k8;

import kotlin.comparisons.ComparisonsKt;

public final class d_2 {
    private d_2() {
    }

    /** compareValues(a, b): nulls first, else a.compareTo(b). */
    public static <T extends Comparable<?>> int i(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}

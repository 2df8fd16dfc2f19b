// Stand-in: kotlin.collections.ArraysKt under the obfuscated name l7.h_2; each method hands on to
// the ArraysKt function named beside it.
package l7;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

public final class h_2 {

    private h_2() {
    }

    /** fill(array, null): clears every slot. */
    public static <T> void C0(T[] array) {
        ArraysKt.fill(array, null, 0, array.length);
    }

    /** filterNotNull; listOfNotNull(vararg) inlines to it. */
    public static <T> List<T> D0(T[] array) {
        return ArraysKt.filterNotNull(array);
    }

    /** toSet; setOf(vararg) inlines to it. */
    public static <T> Set<T> I0(T[] array) {
        return ArraysKt.toSet(array);
    }
}

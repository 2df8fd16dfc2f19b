// Stand-in: kotlin.collections.CollectionsKt (the Collections.kt functions) under the obfuscated
// name l7.j; each method hands on to the CollectionsKt function named beside it.
package l7;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j {

    private j() {
    }

    /** listOf(vararg). */
    public static <T> List<T> j0(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** throwIndexOverflow: always throws ArithmeticException("Index overflow has happened."). */
    public static void m0() {
        CollectionsKt.throwIndexOverflow();
    }
}

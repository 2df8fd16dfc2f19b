// Stand-in: kotlin.collections.CollectionsKt (the Iterables.kt functions) under the obfuscated name
// l7.k_2; hands on to it.
package l7;

import kotlin.collections.CollectionsKt;

public final class k_2 {

    private k_2() {
    }

    /** collectionSizeOrDefault. */
    public static <T> int n0(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}

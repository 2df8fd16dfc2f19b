// Stand-in: kotlin.collections.CollectionsKt (the MutableCollections.kt functions) under the
// obfuscated name l7.o_2; hands on to its public removeAll / retainAll.
package l7;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class o_2 {

    private o_2() {
    }

    /**
     * filterInPlace: removes through the iterator every element for which the predicate returns
     * predicateResultToRemove (true is removeAll { }, false is retainAll { }). Returns whether any
     * element was removed.
     */
    public static <T> boolean q0(Iterable<? extends T> iterable, Function1<? super T, Boolean> predicate,
            boolean predicateResultToRemove) {
        return predicateResultToRemove
                ? CollectionsKt.removeAll(iterable, predicate)
                : CollectionsKt.retainAll(iterable, predicate);
    }
}

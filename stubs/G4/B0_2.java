// Stand-in: kotlin.collections.CollectionsKt (the CollectionsJVM.kt functions) under the obfuscated
// name G4.B0_2; each method hands on to the function named beside it.
package G4;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class B0_2 {
    private B0_2() {
    }

    /** listOf(element): a read-only list of the one element (null too). */
    public static <T> List<T> L(T element) {
        return CollectionsKt.listOf(element);
    }

    /** build(builder): the builder's list, made read-only (ListBuilder.build()). */
    public static <E> List<E> g(List<E> builder) {
        return CollectionsKt.build(builder);
    }
}

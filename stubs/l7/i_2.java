// Stand-in: kotlin.collections.CollectionsKt (the _Collections.kt extensions) under the obfuscated
// name l7.i_2; each method hands on to the CollectionsKt function named beside it.
package l7;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class i_2 {

    private i_2() {
    }

    /** filterNotNull; the list it builds is an ArrayList. */
    public static <T> ArrayList<T> x0(Iterable<? extends T> iterable) {
        return CollectionsKt.filterNotNullTo(iterable, new ArrayList<T>());
    }

    /** first(Iterable): throws NoSuchElementException when empty. */
    public static <T> T y0(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    /** first(List): throws NoSuchElementException when empty. */
    public static <T> T z0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** firstOrNull(List). */
    public static <T> T B0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * joinToString$default with limit and truncated dropped: mask bit 0 defaults separator, bit 1
     * prefix, bit 2 postfix, bit 5 transform.
     */
    public static <T> String F0(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(iterable, separator, prefix, postfix, -1, "...", transform);
    }

    /** plus(Iterable/Collection, Iterable). */
    public static <T> List<T> J0(Iterable<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    /** sorted. */
    public static <T extends Comparable<? super T>> List<T> M0(Iterable<? extends T> iterable) {
        return CollectionsKt.sorted(iterable);
    }

    /** sortedWith. */
    public static <T> List<T> N0(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** take. */
    public static <T> List<T> O0(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** toList. */
    public static <T> List<T> R0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList (called as collections.i_2.S0 in AndroidWindowRootsSource). */
    public static <T> List<T> S0(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    /** toMutableSet; R0(U0(x)) is the inlined distinct(). */
    public static <T> Set<T> U0(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }
}

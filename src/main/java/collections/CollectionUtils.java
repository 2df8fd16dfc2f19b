package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

/**
 * The Kotlin collection functions that the Java files call; each hands on to the
 * kotlin.collections function of the same name (CollectionsKt, SetsKt, ArraysKt).
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** Keeps the first occurrence of each element, in iteration order. */
    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** The first n elements, or all of them when there are fewer. */
    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** A stable sort into a new list. */
    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> iterable) {
        return CollectionsKt.sorted(iterable);
    }

    /** Throws NoSuchElementException when there is no element. */
    public static <T> T first(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T firstOrNull(Iterable<? extends T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** The element at index, or null when the index is out of range. The index comes first. */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** The smallest element, or null for an empty iterable. */
    public static <T extends Comparable<? super T>> T minOrNull(Iterable<? extends T> iterable) {
        return CollectionsKt.minOrNull(iterable);
    }

    /**
     * The elements of first followed by those of second, in a new ArrayList (Kotlin's plus, which
     * builds an ArrayList).
     */
    public static <T> ArrayList<T> plus(Iterable<? extends T> first, Iterable<? extends T> second) {
        ArrayList<T> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(first, 10)
                + CollectionsKt.collectionSizeOrDefault(second, 10));
        CollectionsKt.addAll(result, first);
        CollectionsKt.addAll(result, second);
        return result;
    }

    /** toMutableList of a collection: a new ArrayList with the same elements. */
    public static <T> ArrayList<T> copyOf(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    /** All elements but the last; an empty list stays empty. */
    public static <T> List<T> dropLast(List<? extends T> list) {
        return CollectionsKt.dropLast(list, 1);
    }

    /** A list holding the one element. */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /** A read-only copy: later changes to the source list don't show in it. */
    public static <T> List<T> toImmutableList(List<? extends T> list) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }

    /** Adds every element of elements; true when the collection changed. */
    public static <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    /**
     * removeAll { predicate }: removes every element for which the predicate returns true, and
     * returns whether any was removed.
     */
    public static <T> boolean removeAll(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }

    /** The set's elements that are not in elements, in the set's order. */
    public static <T> Set<T> minus(Set<? extends T> set, Iterable<? extends T> elements) {
        return SetsKt.minus(set, elements);
    }

    /** The size of a collection, else defaultSize; only used to size a new list. */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** size - 1, so -1 for an empty list. */
    public static <T> int lastIndex(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** Throws ArithmeticException("Index overflow has happened."); an indexed loop past Int.MAX. */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /**
     * joinToString$default with limit and truncated left out: mask bit 0 defaults separator to
     * ", ", bit 1 prefix and bit 2 postfix to "", bit 5 transform to none (toString).
     */
    public static <T> String joinToString(Iterable<? extends T> iterable, CharSequence separator,
            CharSequence prefix, CharSequence postfix, Function1<? super T, ? extends CharSequence> transform,
            int mask) {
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

    /**
     * bytes.joinToString(separator) { "%02x".format(it) }: each byte as two lowercase hex digits,
     * so a digest becomes its hex string. mask is the joinToString$default mask; bit 0 defaults
     * the separator to ", ", the other defaults (no prefix, postfix or limit) always apply.
     */
    public static String joinBytes(byte[] bytes, CharSequence separator, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...",
                b -> String.format("%02x", b));
    }

    /** fill(null): clears every slot of the array. */
    public static <T> void clearAll(T[] array) {
        ArraysKt.fill(array, null, 0, array.length);
    }
}

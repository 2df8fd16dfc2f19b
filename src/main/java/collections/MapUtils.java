package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The Kotlin map functions that the Java files call; each hands on to kotlin.collections.MapsKt.
 * Pairs are kotlin.Pair (first is the key, second the value).
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** The HashMap capacity that holds expectedSize entries without a rehash. */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** mapOf(vararg pairs): a read-only map in pair order; a later pair for a key wins. */
    public static <K, V> Map<K, V> ofPairs(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** The pairs as a map in their order; a later pair for a key wins. */
    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }

    /** A new map with the entries of map and then the pair, which replaces an entry of its key. */
    public static <K, V> Map<K, V> plus(Map<? extends K, ? extends V> map, Pair<? extends K, ? extends V> pair) {
        return MapsKt.plus(map, pair);
    }

    /** toMutableMap: a new LinkedHashMap with the same entries, in the same order. */
    public static <K, V> LinkedHashMap<K, V> toMutableMap(Map<? extends K, ? extends V> map) {
        return new LinkedHashMap<>(map);
    }
}

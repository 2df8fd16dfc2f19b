package app.pagelayout;

import app.support.CompatUtils;
import kotlin.Pair;

import java.util.Comparator;

// Orders entries by timestamp, newest first.
public final class TimestampComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The second argument's timestamp is passed first, which reverses the order. Both
        // arguments must be Pairs whose first is the timestamp, or the cast throws.
        return CompatUtils.compareNullable((Comparable) ((Pair) obj2).getFirst(), (Comparable) ((Pair) obj).getFirst());
    }
}

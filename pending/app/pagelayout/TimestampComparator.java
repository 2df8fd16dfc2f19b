package app.pagelayout;

import app.support.CompatUtils;
import core.Dimensions;

import java.util.Comparator;

// Orders entries by timestamp, newest first.
public final class TimestampComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The second argument's timestamp is passed first, which reverses the order. Both
        // arguments must be Dimensions, or the cast throws.
        return CompatUtils.compareNullable((Long) ((Dimensions) obj2).timestamp, (Long) ((Dimensions) obj).timestamp);
    }
}

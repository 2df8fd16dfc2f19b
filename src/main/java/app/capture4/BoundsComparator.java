/*
 * Comparator whose ordering depends on mode: map entries by bitmap allocation size or by String
 * key, or Rects by their top edge.
 */
package app.capture4;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class BoundsComparator implements Comparator {
    public final int mode;

    public BoundsComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Largest allocation first
                int allocationByteCount = ComparisonsKt.compareValues(
                        ((Bitmap) ((Map.Entry) obj2).getValue()).getAllocationByteCount(),
                        ((Bitmap) ((Map.Entry) obj).getValue()).getAllocationByteCount()
                );
                return allocationByteCount;
            case 1:
                // Mode 1 orders entries by String key ascending through compareValues, which sorts
                // a null key first.
                return ComparisonsKt.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            default:
                // Any mode other than 0 and 1 compares Rects by top only, ascending, so tops 40
                // and 10 put the 10 rect first, and equal tops tie at 0.
                Rect rect1 = (Rect) obj;
                Rect rect2 = (Rect) obj2;
                int compareNullable = ComparisonsKt.compareValues(rect1.top, rect2.top);
                return compareNullable;
        }
    }
}

package app.capture2;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Tests an entry of the bitmap cache. Kind 2 matches entries whose bitmap was recycled, so
 * removeIf drops them after a size change.
 */
public final class EntryPredicate implements Predicate {
    public final int kind;

    public EntryPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Bitmap) ((Map.Entry) obj).getValue()).isRecycled();
    }
}

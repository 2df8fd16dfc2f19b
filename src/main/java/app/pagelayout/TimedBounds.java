/*
 * Pairs a rectangle with a millisecond time as a value type whose equals, hashCode and toString
 * cover both fields.
 */
package app.pagelayout;

import android.graphics.Rect;
import kotlin.jvm.internal.Intrinsics;

public final class TimedBounds {
    public long atMs;
    public final Rect rect;

    public TimedBounds(long atMs, Rect rect) {
        this.atMs = atMs;
        this.rect = rect;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedBounds)) {
            return false;
        }
        TimedBounds timedBounds = (TimedBounds) obj;
        return this.atMs == timedBounds.atMs && Intrinsics.areEqual(this.rect, timedBounds.rect);
    }

    @Override
    public final int hashCode() {
        long j = this.atMs;
        // The long time is folded to an int by xoring its high and low halves, multiplied by 31,
        // then added to the rect's hash. For example, atMs 1 contributes 31. Because atMs is
        // mutable, changing it changes the hash of an instance already held in a hashed
        // collection.
        return this.rect.hashCode() + (((int) (j ^ (j >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        return "TimedBounds(atMs=" + this.atMs + ", rect=" + this.rect + ")";
    }
}

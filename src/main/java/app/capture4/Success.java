/*
 * Result of a successful capture: the bitmap and the number of attempts it took. Equality compares
 * the bitmap with equals together with attemptCount. hashCode multiplies the bitmap's hash by 31
 * and adds attemptCount's hash.
 */
package app.capture4;

import android.graphics.Bitmap;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class Success implements CaptureResult {
    public final Bitmap bitmap;
    public final int attemptCount;

    public Success(Bitmap bitmap, int attemptCount) {
        // A null bitmap is rejected here with a checkNotNullParameter exception. hashCode
        // therefore calls bitmap.hashCode() with no null case.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
        this.attemptCount = attemptCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Success)) return false;
        Success that = (Success) other;
        // Two results with the same attempt count but different Bitmap objects are unequal unless
        // Bitmap.equals says otherwise.
        if (!Intrinsics.areEqual(this.bitmap, that.bitmap) || this.attemptCount != that.attemptCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.attemptCount) + (this.bitmap.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Success(bitmap=");
        sb.append(this.bitmap);
        sb.append(", attemptCount=");
        return HashBuilder.appendInt(sb, this.attemptCount, ')');
    }
}

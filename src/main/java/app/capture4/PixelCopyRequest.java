/*
 * Value object describing one pixel copy: the source to read from, an optional rectangle within it
 * and the bitmap to write into. Only source and destination are null-checked, so a null sourceRect
 * is allowed and hashes as 0.
 */
package app.capture4;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyRequest {
    public final ActivityTracker source;
    public final Rect sourceRect;
    public final Bitmap destination;

    public PixelCopyRequest(ActivityTracker activityTracker, Rect rect, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(activityTracker, "source");
        Intrinsics.checkNotNullParameter(bitmap, "destination");
        this.source = activityTracker;
        this.sourceRect = rect;
        this.destination = bitmap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelCopyRequest)) {
            return false;
        }
        PixelCopyRequest pixelCopyRequest = (PixelCopyRequest) obj;
        // Rect equality compares coordinates, so two requests whose bounds are equal but held in
        // distinct Rect objects still compare equal.
        return Intrinsics.areEqual(this.source, pixelCopyRequest.source) && Intrinsics.areEqual(this.sourceRect, pixelCopyRequest.sourceRect) && Intrinsics.areEqual(this.destination, pixelCopyRequest.destination);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.source.hashCode() * 31;
        Rect rect = this.sourceRect;
        // Computed as (source times 31 plus rect) times 31 plus destination, where a null rect
        // adds 0.
        return this.destination.hashCode() + ((hashCode + (rect == null ? 0 : rect.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "PixelCopyRequest(source=" + this.source + ", sourceRect=" + this.sourceRect + ", destination=" + this.destination + ")";
    }
}

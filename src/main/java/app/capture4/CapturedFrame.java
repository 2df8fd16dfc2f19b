/*
 * Record of one captured frame: the bitmap, its timestamp in nanoseconds, frame metadata,
 * cross-platform occlusion rects, an optional occlusion snapshot and an optional callback for
 * returning the frame to a pool. The short constructor supplies an empty rect list and no
 * callback. copy builds a new frame from fields chosen by a bit mask, and equals, hashCode and
 * toString cover all six fields.
 */
package app.capture4;

import android.graphics.Bitmap;

import java.util.List;

import app.runner.ResultFactory;
import kotlin.collections.EmptyList;
import dispatch.HashBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CapturedFrame {
    public final Bitmap bitmap;
    public final long timestampNanos;
    public final FrameMetadata metadata;
    public final List<android.graphics.Rect> crossPlatformOcclusionRects;
    public final OcclusionSnapshot occlusionSnapshot;
    public final Function1 returnToPool;

    public CapturedFrame(Bitmap bitmap, long timestampNanos, FrameMetadata metadata, OcclusionSnapshot occlusionSnapshot) {
        // Short form: no cross-platform rects (the shared empty list) and no pool callback.
        this(bitmap, timestampNanos, metadata, EmptyList.INSTANCE, occlusionSnapshot, null);
    }

    public CapturedFrame(Bitmap bitmap, long timestampNanos, FrameMetadata metadata, List crossPlatformOcclusionRects, OcclusionSnapshot occlusionSnapshot, Function1 returnToPool) {
        // Only bitmap and the rect list are null-checked here. metadata may still be null, but
        // hashCode dereferences it, and copy rejects a null metadata.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(crossPlatformOcclusionRects, "crossPlatformOcclusionRects");

        this.bitmap = bitmap;
        this.timestampNanos = timestampNanos;
        this.metadata = metadata;
        this.crossPlatformOcclusionRects = crossPlatformOcclusionRects;
        this.occlusionSnapshot = occlusionSnapshot;
        this.returnToPool = returnToPool;
    }

    /*
     * Returns a copy of the frame. A set bit in mask keeps the frame's own value
     * (4: metadata, 8: rects, 0x10: occlusion snapshot, 0x20: pool callback);
     * a clear bit takes the argument, or null for the occlusion snapshot.
     */

    public static CapturedFrame copy(CapturedFrame frame, FrameMetadata metadata, List crossPlatformOcclusionRects, Function1 returnToPool, int mask) {
        // Bitmap and timestamp always come from the source frame, and no mask bit replaces them.
        Bitmap bitmap = frame.bitmap;
        long timestamp = frame.timestampNanos;
        FrameMetadata updatedMetadata;
        // For example, mask 0x3C (4+8+0x10+0x20) keeps all four fields from frame, while mask 0x14
        // keeps metadata and snapshot but takes the given rects and callback.
        if ((mask & 4) != 0) {
            updatedMetadata = frame.metadata;
        } else {
            updatedMetadata = metadata;
        }
        List updatedRects;
        if ((mask & 8) != 0) {
            updatedRects = frame.crossPlatformOcclusionRects;
        } else {
            updatedRects = crossPlatformOcclusionRects;
        }
        OcclusionSnapshot occlusionSnapshot;
        if ((mask & 0x10) != 0) {
            occlusionSnapshot = frame.occlusionSnapshot;
        } else {
            occlusionSnapshot = null;
        }
        Function1 updatedReturnToPool;
        if ((mask & 0x20) != 0) {
            updatedReturnToPool = frame.returnToPool;
        } else {
            updatedReturnToPool = returnToPool;
        }

        frame.getClass();

        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // A null metadata is rejected here, so a copy with mask bit 4 clear needs a non-null
        // metadata argument.
        Intrinsics.checkNotNullParameter(updatedMetadata, "metadata");
        Intrinsics.checkNotNullParameter(updatedRects, "crossPlatformOcclusionRects");

        return new CapturedFrame(bitmap, timestamp, updatedMetadata, updatedRects, occlusionSnapshot, updatedReturnToPool);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CapturedFrame)) {
            return false;
        }

        CapturedFrame frame = (CapturedFrame) other;

        if (!Intrinsics.areEqual(this.bitmap, frame.bitmap)) {
            return false;
        }
        if (this.timestampNanos != frame.timestampNanos) {
            return false;
        }
        if (!Intrinsics.areEqual(this.metadata, frame.metadata)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crossPlatformOcclusionRects, frame.crossPlatformOcclusionRects)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.occlusionSnapshot, frame.occlusionSnapshot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.returnToPool, frame.returnToPool)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;

        // The hash follows the field order of equals. Each step adds a field's contribution and
        // multiplies by 31, with ResultFactory.hashLong and HashBuilder.mixList taking the running
        // value for the timestamp and the rect list, and a null snapshot or callback adding 0.
        result = this.bitmap.hashCode();
        result = (result * 31);

        result = ResultFactory.hashLong(this.timestampNanos, result);
        // metadata.hashCode() is called directly, so hashing a frame with null metadata throws.
        result = ((result + this.metadata.hashCode()) * 31);

        result = HashBuilder.mixList(result, 31, this.crossPlatformOcclusionRects);

        OcclusionSnapshot occlusionSnapshot = this.occlusionSnapshot;
        int occlusionHash;

        if (occlusionSnapshot == null) {
            occlusionHash = 0;
        } else {
            occlusionHash = occlusionSnapshot.hashCode();
        }

        result = (result + occlusionHash);
        result = (result * 31);

        Function1 returnToPool = this.returnToPool;
        int returnToPoolHash;

        if (returnToPool == null) {
            returnToPoolHash = 0;
        } else {
            returnToPoolHash = returnToPool.hashCode();
        }

        result = (result + returnToPoolHash);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The timestamp is labelled "timestamp" in the string, not timestampNanos.
        sb.append("CapturedFrame(bitmap=");
        sb.append(this.bitmap);
        sb.append(", timestamp=");
        sb.append(this.timestampNanos);
        sb.append(", metadata=");
        sb.append(this.metadata);
        sb.append(", crossPlatformOcclusionRects=");
        sb.append(this.crossPlatformOcclusionRects);
        sb.append(", occlusionSnapshot=");
        sb.append(this.occlusionSnapshot);
        sb.append(", returnToPool=");
        sb.append(this.returnToPool);
        sb.append(')');
        return sb.toString();
    }
}

/*
 * Holds one captured set of bands together with its capture and storage times, owner id and canvas
 * size, as a value type. copy derives a new snapshot from an existing one, swapping in new bands
 * or a new capture time under a bit mask, and always carries the other four fields over. equals,
 * hashCode and toString all cover the same six fields, so two snapshots are equal only when every
 * field matches.
 */
package app.pagelayout;

import app.runner.ResultFactory;
import dispatch.HashBuilder;
import files.FileNames;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class BandSnapshot {
    public final List bands;
    public final long capturedAtMs;
    public final int canvasHeight;
    public final int canvasWidth;
    public final long storedAtMs;
    public final int ownerId;

    public BandSnapshot(List bands, long capturedAtMs, long storedAtMs, int ownerId, int canvasWidth, int canvasHeight) {
        this.bands = bands;
        this.capturedAtMs = capturedAtMs;
        this.storedAtMs = storedAtMs;
        this.ownerId = ownerId;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    // Bit 1 of mask keeps the source's bands, bit 2 keeps its capture time.
    public static BandSnapshot copy(BandSnapshot bandSnapshot, ArrayList newBands, long newCapturedAtMs, int mask) {
        // Example: mask 2 takes newBands but keeps the source's capture time, mask 0 takes both
        // new values, and mask 3 ignores both arguments.
        List bands = (mask & 1) != 0 ? bandSnapshot.bands : newBands;
        long capturedAtMs = (mask & 2) != 0 ? bandSnapshot.capturedAtMs : newCapturedAtMs;
        long storedAtMs = bandSnapshot.storedAtMs;
        int ownerId = bandSnapshot.ownerId;
        int canvasWidth = bandSnapshot.canvasWidth;
        int canvasHeight = bandSnapshot.canvasHeight;
        return new BandSnapshot(bands, capturedAtMs, storedAtMs, ownerId, canvasWidth, canvasHeight);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BandSnapshot)) {
            return false;
        }
        BandSnapshot bandSnapshot = (BandSnapshot) obj;
        // Bands are compared with a null-safe list equals, so element order and element equality
        // both count, while the five numeric fields must match exactly.
        return Intrinsics.areEqual(this.bands, bandSnapshot.bands) && this.capturedAtMs == bandSnapshot.capturedAtMs && this.storedAtMs == bandSnapshot.storedAtMs && this.ownerId == bandSnapshot.ownerId && this.canvasWidth == bandSnapshot.canvasWidth && this.canvasHeight == bandSnapshot.canvasHeight;
    }

    @Override
    public final int hashCode() {
        // Hashing dereferences bands, so it needs a non-null list. The two long times are folded
        // in next, then owner id, then width, and height last.
        int hashCode = this.bands.hashCode() * 31;
        int withCaptured = ResultFactory.hashLong(this.capturedAtMs, hashCode);
        int withStored = ResultFactory.hashLong(this.storedAtMs, withCaptured);
        return Integer.hashCode(this.canvasHeight) + FileNames.hashInt(this.canvasWidth, FileNames.hashInt(this.ownerId, withStored));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Entry(bands=");
        sb.append(this.bands);
        sb.append(", capturedAtMs=");
        sb.append(this.capturedAtMs);
        sb.append(", storedAtMs=");
        sb.append(this.storedAtMs);
        sb.append(", ownerId=");
        sb.append(this.ownerId);
        sb.append(", canvasWidth=");
        sb.append(this.canvasWidth);
        sb.append(", canvasHeight=");
        // HashBuilder.finish appends the height and the closing parenthesis and returns the
        // finished text.
        return HashBuilder.finish(sb, this.canvasHeight, ')');
    }
}

/*
 * Immutable record of one captured frame with its bitmap, timing, screen and occlusion metadata,
 * and a returnToPool callback. The full constructor checks only screenContext and
 * capturedScreenName. The masked constructor takes the screen name from screenContext. copy builds
 * a follow-on frame whose state falls back to READY_FOR_ENCODING and whose method falls back to
 * "FreezeFrame". equals, hashCode and toString cover all fifteen fields, so frames that differ
 * only in callback or bitmap are unequal.
 */
package app.session;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicLong;

import app.runner.ResultFactory;
import dispatch.HashBuilder;
import files.FileNames;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A captured frame together with its capture metadata.
 */
public final class FramePacket {
    /**
     * Process-wide counters shared by every FramePacket, both starting at 0. Because they are
     * AtomicLong values, concurrent callers can advance them without extra locking.
     */
    public static final AtomicLong frameIdCounter = new AtomicLong(0L);
    public static final AtomicLong sequenceCounter = new AtomicLong(0L);
    public static final CapturePolicy defaultPolicy = CapturePolicy.BITMAP_CONSUMER;
    public final long frameId;
    public final Bitmap bitmap;
    public final int rotation;
    public final int orientation;
    public final long monotonicCaptureNs;
    public final long wallClockMs;
    public final long captureTimeRelativeMs;
    public final ScreenContext screenContext;
    public final String capturedScreenName;
    public final FrameOrigin state;
    public final String captureMethod;
    public final long captureDurationMs;
    /**
     * Callback carried with the frame. copy keeps it only when mask bit 0x4000 is set, and it
     * takes part in equals and hashCode through its own equals.
     */
    public final Function1 returnToPool;
    public final OcclusionContext occlusionContext;
    public final boolean occlusionConfirmed;

    /**
     * Constructor with defaults. capturedScreenName is taken from
     * screenContext.primaryScreen.screenName. Mask bit 0x8000 forces occlusionContext to null, and
     * bit 0x10000 forces occlusionConfirmed to false. For example, mask 0x18000 drops both.
     */
    public FramePacket(long frameId, Bitmap bitmap, int rotation, int orientation, long monotonicCaptureNs,
            long wallClockMs, long captureTimeRelativeMs, ScreenContext screenContext, FrameOrigin state,
            String captureMethod, long captureDurationMs, Function1 returnToPool, OcclusionContext occlusionContext,
            boolean occlusionConfirmed, int defaultsMask) {
        // screenContext.primaryScreen is read here, before the full constructor's null check runs.
        // A null screenContext therefore fails with a plain NullPointerException rather than the
        // named parameter check.
        this(frameId, bitmap, rotation, orientation, monotonicCaptureNs, wallClockMs, captureTimeRelativeMs,
                screenContext, screenContext.primaryScreen.screenName, state, captureMethod, captureDurationMs, returnToPool,
                (defaultsMask & 0x8000) != 0 ? null : occlusionContext,
                (defaultsMask & 0x10000) != 0 ? false : occlusionConfirmed);
    }

    /**
     * Builds a derived frame in which mask bits choose between the source value and the argument.
     * Bit 1 keeps the source frameId, 2 the bitmap, 0x10 monotonicCaptureNs, 0x40
     * captureTimeRelativeMs, 0x200 state, 0x1000 captureMethod, 0x4000 returnToPool and 0x8000
     * occlusionContext. Bit 0x8000 works the other way from the masked constructor: here a clear
     * bit yields null. Rotation, orientation, wallClockMs, the screen data, captureDurationMs and
     * occlusionConfirmed always come from source. For example, mask 0x1203 keeps frameId, bitmap,
     * state and captureMethod, takes the new times and callback, and clears occlusionContext.
     */
    public static FramePacket copy(FramePacket source, long frameId, Bitmap bitmap, long monotonicCaptureNs,
            long captureTimeRelativeMs, Function1 returnToPool, int defaultsMask) {
        // Default used when bit 0x200 is clear: the derived frame is marked ready for encoding
        // unless the caller keeps the source state.
        FrameOrigin state = FrameOrigin.READY_FOR_ENCODING;
        long newFrameId = (defaultsMask & 1) != 0 ? source.frameId : frameId;
        Bitmap newBitmap = (defaultsMask & 2) != 0 ? source.bitmap : bitmap;
        int rotation = source.rotation;
        int orientation = source.orientation;
        long newMonotonicCaptureNs = (defaultsMask & 0x10) != 0 ? source.monotonicCaptureNs : monotonicCaptureNs;
        long wallClockMs = source.wallClockMs;
        long newCaptureTimeRelativeMs =
                (defaultsMask & 0x40) != 0 ? source.captureTimeRelativeMs : captureTimeRelativeMs;
        ScreenContext screenContext = source.screenContext;
        String capturedScreenName = source.capturedScreenName;
        if ((defaultsMask & 0x200) != 0) {
            state = source.state;
        }
        String captureMethod;
        if ((defaultsMask & 0x1000) != 0) {
            captureMethod = source.captureMethod;
        } else {
            captureMethod = "FreezeFrame";
        }
        long captureDurationMs = source.captureDurationMs;
        Function1 newReturnToPool = (defaultsMask & 0x4000) != 0 ? source.returnToPool : returnToPool;
        OcclusionContext occlusionContext = (defaultsMask & 0x8000) != 0 ? source.occlusionContext : null;
        boolean occlusionConfirmed = source.occlusionConfirmed;
        // state and captureMethod are checked only here. The full constructor checks just
        // screenContext and capturedScreenName.
        Intrinsics.checkNotNullParameter(screenContext, "screenContext");
        Intrinsics.checkNotNullParameter(capturedScreenName, "capturedScreenName");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(captureMethod, "captureMethod");
        return new FramePacket(newFrameId, newBitmap, rotation, orientation, newMonotonicCaptureNs, wallClockMs,
                newCaptureTimeRelativeMs, screenContext, capturedScreenName, state, captureMethod, captureDurationMs,
                newReturnToPool, occlusionContext, occlusionConfirmed);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FramePacket) {
                FramePacket other = (FramePacket) o;
                // Primitive fields compare with == and state by reference. Object fields use the
                // null-safe Intrinsics.areEqual, so two null bitmaps or two null occlusion
                // contexts match.
                if (frameId == other.frameId && Intrinsics.areEqual(bitmap, other.bitmap)
                        && rotation == other.rotation && orientation == other.orientation
                        && monotonicCaptureNs == other.monotonicCaptureNs && wallClockMs == other.wallClockMs
                        && captureTimeRelativeMs == other.captureTimeRelativeMs
                        && Intrinsics.areEqual(screenContext, other.screenContext)
                        && Intrinsics.areEqual(capturedScreenName, other.capturedScreenName)
                        && state == other.state && Intrinsics.areEqual(captureMethod, other.captureMethod)
                        && captureDurationMs == other.captureDurationMs
                        && Intrinsics.areEqual(returnToPool, other.returnToPool)
                        && Intrinsics.areEqual(occlusionContext, other.occlusionContext)
                        && occlusionConfirmed == other.occlusionConfirmed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The chain follows equals field by field, so equal packets always get equal hashes.
        int hash = Long.hashCode(frameId) * 31;
        // A null bitmap contributes 0. The running total is then multiplied by 31 before the next
        // field is added.
        hash = (hash + (bitmap == null ? 0 : bitmap.hashCode())) * 31;
        hash = FileNames.mixInt(rotation, hash);
        hash = FileNames.mixInt(orientation, hash);
        hash = ResultFactory.mixLong(monotonicCaptureNs, hash);
        hash = ResultFactory.mixLong(wallClockMs, hash);
        hash = ResultFactory.mixLong(captureTimeRelativeMs, hash);
        // screenContext is hashed without a null test because every construction path rejects a
        // null screenContext.
        hash = HashBuilder.mixString((screenContext.hashCode() + hash) * 31, 31, capturedScreenName);
        // 31^3: the two always-null timestamp slots contribute 0
        hash = HashBuilder.mixString((state.hashCode() + hash) * 29791, 31, captureMethod);
        hash = ResultFactory.mixLong(captureDurationMs, hash);
        hash = (hash + (returnToPool == null ? 0 : returnToPool.hashCode())) * 31;
        hash = (hash + (occlusionContext != null ? occlusionContext.hashCode() : 0)) * 31;
        // Boolean.hashCode adds 1231 for true and 1237 for false as the last term.
        return Boolean.hashCode(occlusionConfirmed) + hash;
    }

    @Override
    public final String toString() {
        // processingTimestampNs and encodingTimestampNs are printed as fixed null text; no fields
        // back them.
        return SessionCodes.appendBooleanChar(new StringBuilder("FramePacket(frameId=").append(frameId)
                .append(", bitmap=").append(bitmap).append(", rotation=").append(rotation)
                .append(", orientation=").append(orientation).append(", monotonicCaptureNs=")
                .append(monotonicCaptureNs).append(", wallClockMs=").append(wallClockMs)
                .append(", captureTimeRelativeMs=").append(captureTimeRelativeMs).append(", screenContext=")
                .append(screenContext).append(", capturedScreenName=").append(capturedScreenName)
                .append(", state=").append(state)
                .append(", processingTimestampNs=null, encodingTimestampNs=null, captureMethod=")
                .append(captureMethod).append(", captureDurationMs=").append(captureDurationMs)
                .append(", returnToPool=").append(returnToPool).append(", occlusionContext=")
                .append(occlusionContext).append(", occlusionConfirmed="), occlusionConfirmed, ')');
    }

    /**
     * Only screenContext and capturedScreenName are checked here. bitmap, returnToPool and
     * occlusionContext may be null, and equals, hashCode and toString handle that.
     */
    public FramePacket(long frameId, Bitmap bitmap, int rotation, int orientation, long monotonicCaptureNs,
            long wallClockMs, long captureTimeRelativeMs, ScreenContext screenContext, String capturedScreenName,
            FrameOrigin state, String captureMethod, long captureDurationMs, Function1 returnToPool,
            OcclusionContext occlusionContext, boolean occlusionConfirmed) {
        Intrinsics.checkNotNullParameter(screenContext, "screenContext");
        Intrinsics.checkNotNullParameter(capturedScreenName, "capturedScreenName");
        this.frameId = frameId;
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.orientation = orientation;
        this.monotonicCaptureNs = monotonicCaptureNs;
        this.wallClockMs = wallClockMs;
        this.captureTimeRelativeMs = captureTimeRelativeMs;
        this.screenContext = screenContext;
        this.capturedScreenName = capturedScreenName;
        this.state = state;
        this.captureMethod = captureMethod;
        this.captureDurationMs = captureDurationMs;
        this.returnToPool = returnToPool;
        this.occlusionContext = occlusionContext;
        this.occlusionConfirmed = occlusionConfirmed;
    }
}

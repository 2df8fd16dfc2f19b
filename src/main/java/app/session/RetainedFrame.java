/*
 * Pairs a FramePacket with the return-to-pool function it came with. Two instances are equal when
 * both fields are equal, and the function may be null.
 */
package app.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RetainedFrame {
    public final FramePacket packet;
    public final Function1 originalReturnToPool;

    public RetainedFrame(FramePacket packet, Function1 originalReturnToPool) {
        this.packet = packet;
        this.originalReturnToPool = originalReturnToPool;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetainedFrame)) {
            return false;
        }
        RetainedFrame retainedFrame = (RetainedFrame) obj;
        return Intrinsics.areEqual(this.packet, retainedFrame.packet) && Intrinsics.areEqual(this.originalReturnToPool, retainedFrame.originalReturnToPool);
    }

    @Override
    public final int hashCode() {
        // The hash is the packet hash × 31 plus the function's hash, or plus 0 when the function
        // is null. A null packet would throw here.
        int hashCode = this.packet.hashCode() * 31;
        Function1 returnToPool = this.originalReturnToPool;
        return hashCode + (returnToPool == null ? 0 : returnToPool.hashCode());
    }

    @Override
    public final String toString() {
        return "RetainedFrame(packet=" + this.packet + ", originalReturnToPool=" + this.originalReturnToPool + ')';
    }
}

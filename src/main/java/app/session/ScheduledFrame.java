/*
 * Pairs a FramePacket with the function that returns it to its pool, so both travel together while
 * the frame waits to be scheduled. Equality and hashing use both fields.
 */
package app.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledFrame {
   public final FramePacket packet;
   public final Function1 originalReturnToPool;

   public ScheduledFrame(FramePacket packet, Function1 originalReturnToPool) {
      this.packet = packet;
      // originalReturnToPool may be null; hashCode maps null to 0 and areEqual treats two nulls as
      // equal.
      this.originalReturnToPool = originalReturnToPool;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScheduledFrame)) {
         return false;
      } else {
         ScheduledFrame that = (ScheduledFrame)other;
         if (!Intrinsics.areEqual(this.packet, that.packet)) {
            return false;
         } else {
            // The functions are compared with their own equals. Two separately created lambdas
            // with the same code usually differ, so such frames would not be equal.
            return Intrinsics.areEqual(this.originalReturnToPool, that.originalReturnToPool);
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = this.packet.hashCode();
      result = result * 31 + (this.originalReturnToPool == null ? 0 : this.originalReturnToPool.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      return "ScheduledFrame(packet=" + this.packet + ", originalReturnToPool=" + this.originalReturnToPool + ')';
   }
}

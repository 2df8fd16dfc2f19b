/*
 * Immutable event for one recorded gesture: its id, a snapshot, the raw session time and whether
 * it is ignored. Equality covers all four fields. hashCode builds a 31-multiplied chain in the
 * order id, snapshot, time, ignored flag.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class GestureRecorded extends AppLifecycleEvent {
   public final long gestureId;
   public final GestureSnapshot snapshot;
   public final long rawSessionTimeUs;
   public final boolean isIgnored;

   /**
    * snapshot is not checked for null here, but hashCode calls snapshot.hashCode() and so throws
    * if it is null.
    */
   public GestureRecorded(long gestureId, GestureSnapshot snapshot, long rawSessionTimeUs, boolean isIgnored) {
      this.gestureId = gestureId;
      this.snapshot = snapshot;
      this.rawSessionTimeUs = rawSessionTimeUs;
      this.isIgnored = isIgnored;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GestureRecorded)) {
         return false;
      } else {
         GestureRecorded that = (GestureRecorded)other;
         // The id and the time are plain long comparisons. The id is checked first, so gestures
         // with different ids return false before snapshot equality is evaluated.
         if (this.gestureId != that.gestureId) {
            return false;
         } else if (!Intrinsics.areEqual(this.snapshot, that.snapshot)) {
            return false;
         } else if (this.rawSessionTimeUs != that.rawSessionTimeUs) {
            return false;
         } else {
            return this.isIgnored == that.isIgnored;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The chain starts from the id hash times 31 and adds the snapshot hash, times 31. The
      // result is passed with rawSessionTimeUs to ResultFactory.hashLong, and the isIgnored hash
      // is added last.
      int result = java.lang.Long.hashCode(this.gestureId) * 31;
      result = (this.snapshot.hashCode() + result) * 31;
      result = app.runner.ResultFactory.hashLong(this.rawSessionTimeUs, result);
      return java.lang.Boolean.hashCode(this.isIgnored) + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("GestureRecorded(gestureId=")).append(this.gestureId).append(", snapshot=").append(this.snapshot).append(", rawSessionTimeUs=").append(this.rawSessionTimeUs).append(", isIgnored=");
      builder.append(this.isIgnored).append(')');
      return builder.toString();
   }
}

/*
 * RecordingMarker for a rejected cancel whose only identity is its message: two instances are
 * equal, and hash alike, exactly when their messages are equal.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class CancelRejected extends RecordingMarker {
   public final String message;

   public CancelRejected(String message) {
      super();
      this.message = message;
   }

   @Override
   public final int hashCode() {
      // Assumes a non-null message, since a null one would throw NullPointerException here.
      return this.message.hashCode();
   }

   @Override
   public final String toString() {
      return "Rejected(message=" + this.message + ')';
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CancelRejected)) {
         return false;
      } else {
         CancelRejected that = (CancelRejected)other;
         return Intrinsics.areEqual(this.message, that.message);
      }
   }
}

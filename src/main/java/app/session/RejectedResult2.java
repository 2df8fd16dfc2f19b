package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rejected outcome holding only a message. Equality and hash depend on the message alone.
 */
public final class RejectedResult2 extends RecordingMarker {
   public final String message;

   public RejectedResult2(String message) {
      super();
      this.message = message;
   }

   @Override
   public final int hashCode() {
      // message must be non-null here.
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
      } else if (!(other instanceof RejectedResult2)) {
         return false;
      } else {
         RejectedResult2 that = (RejectedResult2)other;
         return Intrinsics.areEqual(this.message, that.message);
      }
   }
}

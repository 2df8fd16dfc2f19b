/*
 * Retry outcome in the RecordingMarker family that carries a message, a refreshEndpoint flag and a
 * delay before retrying. The constructor takes its defaults from a bit mask, and equality and hash
 * cover all three fields.
 */
package app.session;

import support.LazyFactory;
import kotlin.jvm.internal.Intrinsics;

public final class RetryResult extends RecordingMarker {
   public final String message;
   public final boolean refreshEndpoint;
   public final long delayMillis;

   // Bit 2 of the mask turns refreshEndpoint off, bit 4 drops the delay to zero.
   public RetryResult(long delayMillis, String message, int defaultsMask) {
      super();
      // Example: mask 6 gives refreshEndpoint false and delayMillis 0 whatever delay was passed,
      // while mask 0 keeps the delay and sets refreshEndpoint true; other bits have no effect.
      boolean refreshEndpoint = (defaultsMask & 2) == 0;
      long delay = (defaultsMask & 4) != 0 ? 0L : delayMillis;
      this.message = message;
      this.refreshEndpoint = refreshEndpoint;
      this.delayMillis = delay;
   }

   @Override
   public final int hashCode() {
      // Needs a non-null message; the message hash is scaled by 31, the flag is mixed in, and then
      // the delay's hash is added.
      int result = LazyFactory.mixBoolean(this.message.hashCode() * 31, this.refreshEndpoint);
      return Long.hashCode(this.delayMillis) + result;
   }

   @Override
   public final String toString() {
      return "Retry(message=" + this.message + ", refreshEndpoint=" + this.refreshEndpoint + ", delayMillis=" + this.delayMillis + ')';
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RetryResult)) {
         return false;
      } else {
         RetryResult that = (RetryResult)other;
         if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
         } else if (this.refreshEndpoint != that.refreshEndpoint) {
            return false;
         } else {
            return this.delayMillis == that.delayMillis;
         }
      }
   }
}

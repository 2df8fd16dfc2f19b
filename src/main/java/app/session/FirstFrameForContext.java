/*
 * Event recording the first frame captured for a context id, with a capture time in milliseconds
 * and a monotonic timestamp in nanoseconds. Equality, hash and the text form cover all three
 * longs.
 */
package app.session;

public final class FirstFrameForContext extends AppLifecycleEvent {
   public final long contextId;
   public final long captureTimeMs;
   public final long monotonicNs;

   public FirstFrameForContext(long contextId, long captureTimeMs, long monotonicNs) {
      this.contextId = contextId;
      this.captureTimeMs = captureTimeMs;
      this.monotonicNs = monotonicNs;
   }

   /**
    * Two events are equal only if all three longs match. The same frame seen under a different
    * context id is a distinct event.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FirstFrameForContext)) {
         return false;
      } else {
         FirstFrameForContext that = (FirstFrameForContext)other;
         if (this.contextId != that.contextId) {
            return false;
         } else if (this.captureTimeMs != that.captureTimeMs) {
            return false;
         } else {
            return this.monotonicNs == that.monotonicNs;
         }
      }
   }

   /**
    * The hash starts from Long.hashCode(contextId)*31, folds captureTimeMs in through hashLong,
    * then adds Long.hashCode(monotonicNs) without a final multiply.
    */
   public final int hashCode() {
      int result = Long.hashCode(this.contextId) * 31;
      result = app.runner.ResultFactory.hashLong(this.captureTimeMs, result);
      return Long.hashCode(this.monotonicNs) + result;
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("FirstFrameForContext(contextId=");
      sb.append(this.contextId);
      sb.append(", captureTimeMs=");
      sb.append(this.captureTimeMs);
      sb.append(", monotonicNs=");
      return dispatch.HashBuilder.appendAndClose(sb, this.monotonicNs, ')');
   }
}

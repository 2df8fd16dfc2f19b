/*
 * Immutable marker that records a short break: how long it lasted and the delay configured for it,
 * both in milliseconds. Equality and hashing use both values.
 */
package app.session;

public final class ResumeShortBreak extends SessionMarker {
   public final long elapsedMs;
   public final long configuredDelayMs;

   public ResumeShortBreak(long elapsedMs, long configuredDelayMs) {
      this.elapsedMs = elapsedMs;
      this.configuredDelayMs = configuredDelayMs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ResumeShortBreak)) {
         return false;
      } else {
         ResumeShortBreak that = (ResumeShortBreak)other;
         if (this.elapsedMs != that.elapsedMs) {
            return false;
         } else {
            return this.configuredDelayMs == that.configuredDelayMs;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combined as Long.hashCode(elapsedMs) * 31 + Long.hashCode(configuredDelayMs). For example,
      // elapsed 100 and delay 200 give 100 * 31 + 200 = 3300, because small non-negative longs
      // hash to themselves.
      int result = java.lang.Long.hashCode(this.elapsedMs);
      return result * 31 + java.lang.Long.hashCode(this.configuredDelayMs);
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("ResumeShortBreak(elapsedMs=")).append(this.elapsedMs).append(", configuredDelayMs=");
      builder.append(this.configuredDelayMs).append(')');
      return builder.toString();
   }
}

/*
 * Lifecycle event saying a request was skipped, with a reason and a non-null detail text. Equality
 * compares the reason by reference and the details by value.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class Skipped extends AppLifecycleEvent {
   public final SkipReason reason;
   public final String details;

   public Skipped(SkipReason reason, String details) {
      // Both arguments are checked for null here, so hashCode needs no null branches.
      Intrinsics.checkNotNullParameter(reason, "reason");
      Intrinsics.checkNotNullParameter(details, "details");
      this.reason = reason;
      this.details = details;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Skipped)) {
         return false;
      } else {
         Skipped that = (Skipped)other;
         if (this.reason != that.reason) {
            return false;
         } else {
            return Intrinsics.areEqual(this.details, that.details);
         }
      }
   }

   @Override
   public final int hashCode() {
      // For example, the same reason with different detail strings almost always hashes
      // differently, because the details hash is added to the reason hash times 31.
      return this.reason.hashCode() * 31 + this.details.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("Skipped(reason=")).append(this.reason).append(", details=");
      builder.append(this.details).append(')');
      return builder.toString();
   }
}

/*
 * Pairs the event produced for a request with an optional follow-up ScreenTagRequest. The Skipped
 * constructor always leaves the follow-up null. Equality and hashing cover both fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessedRequest {
   public final AppLifecycleEvent result;
   public final ScreenTagRequest followUp;

   /**
    * Used when a request is skipped; a skip never carries a follow-up request.
    */
   public ProcessedRequest(Skipped result) {
      this.result = result;
      this.followUp = null;
   }

   public ProcessedRequest(AppLifecycleEvent result, ScreenTagRequest followUp) {
      this.result = result;
      this.followUp = followUp;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProcessedRequest)) {
         return false;
      } else {
         ProcessedRequest that = (ProcessedRequest)other;
         if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.followUp, that.followUp);
         }
      }
   }

   @Override
   public final int hashCode() {
      // result must be non-null or this throws. A null followUp contributes 0, so a Skipped result
      // with no follow-up hashes to result.hashCode() * 31.
      int result = this.result.hashCode();
      result = result * 31 + (this.followUp == null ? 0 : this.followUp.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      return "ProcessedRequest(result=" + this.result + ", followUp=" + this.followUp + ')';
   }
}

/*
 * LabelSource for joining a stop to an existing session. It carries a required local id and a
 * backend id that may be null. The backend id is the title and the local id is the subtitle.
 * Equality and hashing use both ids.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class JoinExistingStop extends LabelSource {
   public final String localSessionId;
   public final String backendSessionId;

   /**
    * Only localSessionId is checked for null; backendSessionId may be null.
    */
   public JoinExistingStop(String localSessionId, String backendSessionId) {
      Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
      this.localSessionId = localSessionId;
      this.backendSessionId = backendSessionId;
   }

   @Override
   public final String getTitle() {
      // Returns null when no backend session id is known, so callers of getTitle must handle null.
      return this.backendSessionId;
   }

   @Override
   public final String getSubtitle() {
      return this.localSessionId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof JoinExistingStop)) {
         return false;
      } else {
         JoinExistingStop that = (JoinExistingStop)other;
         if (!Intrinsics.areEqual(this.localSessionId, that.localSessionId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.backendSessionId, that.backendSessionId);
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = this.localSessionId.hashCode();
      // A null backend id contributes 0. For example, with a null backend id the hash is
      // localSessionId.hashCode() * 31.
      int backendHash = this.backendSessionId == null ? 0 : this.backendSessionId.hashCode();
      result = result * 31 + backendHash;
      return result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("JoinExistingStop(localSessionId=")).append(this.localSessionId).append(", backendSessionId=");
      builder.append(this.backendSessionId).append(')');
      return builder.toString();
   }
}

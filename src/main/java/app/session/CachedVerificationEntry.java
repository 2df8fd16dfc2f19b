/*
 * Immutable value that pairs a JSON payload with the time it was created. Equality, hashing and
 * the text form all use both fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CachedVerificationEntry {
   public final JSONObject payload;
   public final long createdAt;

   /**
    * The constructor takes createdAt first, which is the reverse of the field order, so callers
    * must pass the time before the payload.
    */
   public CachedVerificationEntry(long createdAt, JSONObject payload) {
      this.payload = payload;
      this.createdAt = createdAt;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CachedVerificationEntry)) {
         return false;
      } else {
         CachedVerificationEntry that = (CachedVerificationEntry)other;
         if (!Intrinsics.areEqual(this.payload, that.payload)) {
            return false;
         } else {
            return this.createdAt == that.createdAt;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses the usual 31-multiplier combination: the payload hash times 31 plus
      // Long.hashCode(createdAt). Two entries with the same payload but different times therefore
      // usually get different hashes.
      int result = this.payload.hashCode();
      return result * 31 + java.lang.Long.hashCode(this.createdAt);
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("CachedVerificationEntry(payload=")).append(this.payload).append(", createdAt=");
      builder.append(this.createdAt).append(')');
      return builder.toString();
   }
}

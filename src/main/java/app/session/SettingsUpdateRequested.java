/*
 * Event that carries a settings update both as raw JSON and as VerifiedSettings, stamped with the
 * wall-clock time it was built; equality and hash cover all three values.
 */
package app.session;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsUpdateRequested extends AbstractEvent {
   public final JSONObject rawSettings;
   public final VerifiedSettings verifiedSettings;
   public final long timestamp;

   public SettingsUpdateRequested(JSONObject rawSettings, VerifiedSettings verifiedSettings) {
      super();
      this.rawSettings = rawSettings;
      this.verifiedSettings = verifiedSettings;
      // Because of this timestamp, two events built from the same settings in different
      // milliseconds are unequal.
      this.timestamp = System.currentTimeMillis();
   }

   @Override
   public final String toString() {
      return "SettingsUpdateRequested(rawSettings=" + this.rawSettings + ", verifiedSettings=" + this.verifiedSettings + ", timestamp=" + this.timestamp + ')';
   }

   @Override
   public final int hashCode() {
      // JSONObject does not override equals or hashCode, so rawSettings is compared by identity
      // and events holding separately parsed but identical JSON are unequal.
      int result = this.rawSettings.hashCode();
      result = (result * 31 + this.verifiedSettings.hashCode()) * 31;
      return result + Long.hashCode(this.timestamp);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SettingsUpdateRequested)) {
         return false;
      } else {
         SettingsUpdateRequested that = (SettingsUpdateRequested)other;
         if (!Intrinsics.areEqual(this.rawSettings, that.rawSettings)) {
            return false;
         } else if (!Intrinsics.areEqual(this.verifiedSettings, that.verifiedSettings)) {
            return false;
         } else {
            return this.timestamp == that.timestamp;
         }
      }
   }
}

/*
 * Value object holding session and video filter rule arrays plus a flag saying whether the session
 * limit was reached. Equality, hashing and the text form cover all three fields.
 */
package app.session;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class FilterConfig {
   /**
    * Either rule array may be null. The no-argument constructor sets both arrays to null and the
    * flag to false.
    */
   public final JSONArray sessionFilterRules;
   public final JSONArray videoFilterRules;
   public final boolean sessionLimitReached;

   public FilterConfig(JSONArray sessionFilterRules, JSONArray videoFilterRules, boolean sessionLimitReached) {
      this.sessionFilterRules = sessionFilterRules;
      this.videoFilterRules = videoFilterRules;
      this.sessionLimitReached = sessionLimitReached;
   }

   public final boolean isSessionLimitReached() {
      return this.sessionLimitReached;
   }

   /**
    * Both arrays go through the null-safe Intrinsics.areEqual, so two configs whose arrays are
    * both null compare equal when their flags match.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FilterConfig)) {
         return false;
      } else {
         FilterConfig that = (FilterConfig)other;
         if (!Intrinsics.areEqual(this.sessionFilterRules, that.sessionFilterRules)) {
            return false;
         } else if (!Intrinsics.areEqual(this.videoFilterRules, that.videoFilterRules)) {
            return false;
         } else {
            return this.sessionLimitReached == that.sessionLimitReached;
         }
      }
   }

   /**
    * The hash is (h(session)*31 + h(video))*31 + h(flag), with a null array counted as 0. For
    * example, the no-argument config gives (0*31 + 0)*31 = 0, plus Boolean.hashCode(false) = 1237,
    * for a total of 1237.
    */
   public final int hashCode() {
      JSONArray sessionRules = this.sessionFilterRules;
      int result = (sessionRules == null ? 0 : sessionRules.hashCode()) * 31;
      JSONArray videoRules = this.videoFilterRules;
      result = (result + (videoRules != null ? videoRules.hashCode() : 0)) * 31;
      return Boolean.hashCode(this.sessionLimitReached) + result;
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("FilterConfig(sessionFilterRules=");
      sb.append(this.sessionFilterRules);
      sb.append(", videoFilterRules=");
      sb.append(this.videoFilterRules);
      sb.append(", sessionLimitReached=");
      return dispatch.HashBuilder.appendAndClose(sb, this.sessionLimitReached, ')');
   }

   public FilterConfig() {
      this.sessionFilterRules = null;
      this.videoFilterRules = null;
      this.sessionLimitReached = false;
   }
}

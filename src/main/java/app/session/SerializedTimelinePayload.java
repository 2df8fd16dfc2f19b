/*
 * Bundles the JSON parts of a timeline: arrays of events, screen timeline entries, ANRs and caught
 * exceptions, plus an occlusions object. Equality, hash and the text form cover all five parts.
 */
package app.session;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SerializedTimelinePayload {
   /**
    * All five fields must be non-null for hashCode, which calls each one directly, even though
    * equals compares them with the null-safe Intrinsics.areEqual.
    */
   public final JSONArray events;
   public final JSONArray screenTimeline;
   public final JSONArray anrs;
   public final JSONArray caughtExceptions;
   public final JSONObject occlusions;

   public SerializedTimelinePayload(JSONArray events, JSONArray screenTimeline, JSONArray anrs, JSONArray caughtExceptions, JSONObject occlusions) {
      this.events = events;
      this.screenTimeline = screenTimeline;
      this.anrs = anrs;
      this.caughtExceptions = caughtExceptions;
      this.occlusions = occlusions;
   }

   /**
    * Equality delegates to each JSON value's own equals, checking the parts in declaration order
    * and stopping at the first mismatch.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SerializedTimelinePayload)) {
         return false;
      } else {
         SerializedTimelinePayload that = (SerializedTimelinePayload)other;
         if (!Intrinsics.areEqual(this.events, that.events)) {
            return false;
         } else if (!Intrinsics.areEqual(this.screenTimeline, that.screenTimeline)) {
            return false;
         } else if (!Intrinsics.areEqual(this.anrs, that.anrs)) {
            return false;
         } else if (!Intrinsics.areEqual(this.caughtExceptions, that.caughtExceptions)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.occlusions, that.occlusions);
         }
      }
   }

   /**
    * Folds the five hashes as ((((e*31 + s)*31 + a)*31 + c)*31 + o). For example, hashes 1, 2, 3,
    * 4 and 5 give 33, then 1026, then 31810, and finally 986115.
    */
   public final int hashCode() {
      return (((this.events.hashCode() * 31 + this.screenTimeline.hashCode()) * 31 + this.anrs.hashCode()) * 31 + this.caughtExceptions.hashCode()) * 31 + this.occlusions.hashCode();
   }

   /**
    * Each JSON value is appended through its own text form, so the output embeds the full
    * serialized arrays and object and can be long.
    */
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("SerializedTimelinePayload(events=");
      sb.append(this.events);
      sb.append(", screenTimeline=");
      sb.append(this.screenTimeline);
      sb.append(", anrs=");
      sb.append(this.anrs);
      sb.append(", caughtExceptions=");
      sb.append(this.caughtExceptions);
      sb.append(", occlusions=");
      sb.append(this.occlusions);
      sb.append(')');
      return sb.toString();
   }
}

/*
 * Immutable value describing one touch gesture: its time in seconds, plain and raw coordinates,
 * orientation, responsiveness, activity name, a trail list and an optional screen-action JSON
 * string. equals and hashCode cover all eleven fields. toString also prints an isPlotted entry
 * fixed at false, which has no field behind it.
 */
package app.session;

import java.util.ArrayList;

import format.Formatting;
import kotlin.jvm.internal.Intrinsics;

public final class GestureSnapshot {
   public final int gesture;
   /**
    * timeSeconds is compared with Float.compare, so in equals a NaN time equals another NaN, while
    * 0.0 and -0.0 differ.
    */
   public final float timeSeconds;
   public final int touchX;
   public final int touchY;
   public final int rawTouchX;
   public final int rawTouchY;
   public final int orientation;
   public final boolean isResponsive;
   public final String activityName;
   /**
    * trail must be non-null, because equals and hashCode call its methods directly. activityName
    * and screenActionJson may be null and are handled null-safely.
    */
   public final ArrayList trail;
   public final String screenActionJson;

   public GestureSnapshot(int gesture, float timeSeconds, int touchX, int touchY, int rawTouchX, int rawTouchY, int orientation, boolean isResponsive, String activityName, ArrayList trail, String screenActionJson) {
      this.gesture = gesture;
      this.timeSeconds = timeSeconds;
      this.touchX = touchX;
      this.touchY = touchY;
      this.rawTouchX = rawTouchX;
      this.rawTouchY = rawTouchY;
      this.orientation = orientation;
      this.isResponsive = isResponsive;
      this.activityName = activityName;
      this.trail = trail;
      this.screenActionJson = screenActionJson;
   }

   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof GestureSnapshot) {
            GestureSnapshot that = (GestureSnapshot)other;
            // The primitive fields are compared before the string and list fields, so the costlier
            // comparisons run only when every number and flag already matches.
            if (this.gesture == that.gesture && Float.compare(this.timeSeconds, that.timeSeconds) == 0 && this.touchX == that.touchX && this.touchY == that.touchY && this.rawTouchX == that.rawTouchX && this.rawTouchY == that.rawTouchY && this.orientation == that.orientation && this.isResponsive == that.isResponsive && Intrinsics.areEqual(this.activityName, that.activityName) && this.trail.equals(that.trail) && Intrinsics.areEqual(this.screenActionJson, that.screenActionJson)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      // The hash starts from the gesture times 31 and folds in each field in declaration order,
      // with a null string contributing 0. Reordering the steps changes every hash value.
      int result = Integer.hashCode(this.gesture) * 31;
      result = Formatting.hashFloat(this.timeSeconds, result, 31);
      result = files.FileNames.hashInt(this.touchX, result);
      result = files.FileNames.hashInt(this.touchY, result);
      result = files.FileNames.hashInt(this.rawTouchX, result);
      result = files.FileNames.hashInt(this.rawTouchY, result);
      // the trailing false stands for isPlotted, which is always false
      result = support.LazyFactory.hashBoolean(support.LazyFactory.hashBoolean(files.FileNames.hashInt(this.orientation, result), this.isResponsive), false);
      String name = this.activityName;
      result = (result + (name == null ? 0 : name.hashCode())) * 31;
      result = (this.trail.hashCode() + result) * 31;
      String json = this.screenActionJson;
      return result + (json != null ? json.hashCode() : 0);
   }

   /**
    * touchX and touchY are printed under the labels x and y, and the raw pair as rawX and rawY, so
    * the log text does not use the field names.
    */
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("GestureSnapshot(gesture=");
      sb.append(this.gesture);
      sb.append(", timeSeconds=");
      sb.append(this.timeSeconds);
      sb.append(", x=");
      sb.append(this.touchX);
      sb.append(", y=");
      sb.append(this.touchY);
      sb.append(", rawX=");
      sb.append(this.rawTouchX);
      sb.append(", rawY=");
      sb.append(this.rawTouchY);
      sb.append(", orientation=");
      sb.append(this.orientation);
      sb.append(", isResponsive=");
      sb.append(this.isResponsive);
      sb.append(", isPlotted=");
      sb.append(false);
      sb.append(", activityName=");
      sb.append(this.activityName);
      sb.append(", trail=");
      sb.append(this.trail);
      sb.append(", screenActionJson=");
      return dispatch.HashBuilder.appendAndClose(sb, this.screenActionJson, ')');
   }
}

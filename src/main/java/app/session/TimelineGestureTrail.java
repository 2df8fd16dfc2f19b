/*
 * Value type for one timeline gesture-trail point: a gesture code, a time in seconds and an x/y
 * touch position. Equality, hash and the text form cover all four fields.
 */
package app.session;

import format.Formatting;

public final class TimelineGestureTrail {
   public final int gesture;
   public final float timeSeconds;
   public final int touchX;
   public final int touchY;

   public TimelineGestureTrail(int gesture, float timeSeconds, int touchX, int touchY) {
      this.gesture = gesture;
      this.timeSeconds = timeSeconds;
      this.touchX = touchX;
      this.touchY = touchY;
   }

   /**
    * Times are compared with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ. The
    * integer fields are compared directly.
    */
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TimelineGestureTrail) {
            TimelineGestureTrail that = (TimelineGestureTrail)other;
            if (this.gesture == that.gesture && Float.compare(this.timeSeconds, that.timeSeconds) == 0 && this.touchX == that.touchX && this.touchY == that.touchY) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * The hash begins at Integer.hashCode(gesture)*31, folds in the time and x through helpers,
    * then adds Integer.hashCode(y).
    */
   public final int hashCode() {
      int result = Integer.hashCode(this.gesture) * 31;
      result = Formatting.hashFloat(this.timeSeconds, result, 31);
      result = files.FileNames.hashInt(this.touchX, result);
      return Integer.hashCode(this.touchY) + result;
   }

   /**
    * The text form is labelled TimelineGestureTrailPayload rather than the class name, and prints
    * touchX and touchY as x and y.
    */
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("TimelineGestureTrailPayload(gesture=");
      sb.append(this.gesture);
      sb.append(", timeSeconds=");
      sb.append(this.timeSeconds);
      sb.append(", x=");
      sb.append(this.touchX);
      sb.append(", y=");
      return Formatting.finishInt(sb, this.touchY, ')');
   }
}

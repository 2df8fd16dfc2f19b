/*
 * Value type for one point in a gesture trail: a gesture code, a time in seconds and an x/y touch
 * position. Equality, hash and the text form cover all four fields.
 */
package app.session;

import format.Formatting;

public final class GestureTrailSnapshot {
   public final int gesture;
   public final float timeSeconds;
   public final int touchX;
   public final int touchY;

   public GestureTrailSnapshot(int gesture, float timeSeconds, int touchX, int touchY) {
      this.gesture = gesture;
      this.timeSeconds = timeSeconds;
      this.touchX = touchX;
      this.touchY = touchY;
   }

   /**
    * The time is compared with Float.compare, so two NaN times count as equal while 0.0 and -0.0
    * do not. The integer fields are compared directly.
    */
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof GestureTrailSnapshot) {
            GestureTrailSnapshot that = (GestureTrailSnapshot)other;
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
    * The hash starts at Integer.hashCode(gesture)*31, folds in the time and x through helpers,
    * then adds Integer.hashCode(y) without a final multiply.
    */
   public final int hashCode() {
      int result = Integer.hashCode(this.gesture) * 31;
      result = Formatting.hashFloat(this.timeSeconds, result, 31);
      result = files.FileNames.hashInt(this.touchX, result);
      return Integer.hashCode(this.touchY) + result;
   }

   /**
    * touchX and touchY are printed under the short labels x and y.
    */
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("GestureTrailSnapshot(gesture=");
      sb.append(this.gesture);
      sb.append(", timeSeconds=");
      sb.append(this.timeSeconds);
      sb.append(", x=");
      sb.append(this.touchX);
      sb.append(", y=");
      return Formatting.finishInt(sb, this.touchY, ')');
   }
}

/*
 * Immutable marker that carries whether a screenshot is being waited for. Equality and hashing use
 * just that flag.
 */
package app.session;

public final class SetScreenshotWaiting extends SessionMarker {
   public final boolean waiting;

   public SetScreenshotWaiting(boolean waiting) {
      this.waiting = waiting;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SetScreenshotWaiting)) {
         return false;
      } else {
         SetScreenshotWaiting that = (SetScreenshotWaiting)other;
         return this.waiting == that.waiting;
      }
   }

   @Override
   public final int hashCode() {
      return java.lang.Boolean.hashCode(this.waiting);
   }

   @Override
   public final String toString() {
      return "SetScreenshotWaiting(waiting=" + this.waiting + ')';
   }
}

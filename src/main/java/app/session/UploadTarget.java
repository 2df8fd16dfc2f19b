package app.session;

import app.gesture.GestureEvent;

/**
 * Pairs a GestureEvent with the TouchContext it was made in.
 */
public final class UploadTarget {
   public final GestureEvent event;
   public final TouchContext touchContext;

   public UploadTarget(GestureEvent event, TouchContext touchContext) {
      this.event = event;
      this.touchContext = touchContext;
   }
}

package app.session;

import touch.TapEvent;

/**
 * Pairs a TapEvent request with the TouchContext stored as its callback.
 */
public final class UploadTarget {
   public final TapEvent request;
   public final TouchContext callback;

   public UploadTarget(TapEvent request, TouchContext callback) {
      this.request = request;
      this.callback = callback;
   }
}

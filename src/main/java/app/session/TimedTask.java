/*
 * ClefSampleEntry subclass that adds nothing; its constructor passes the BoxHeader and both ints
 * straight to the parent.
 */
package app.session;

import mp4.BoxHeader;

public final class TimedTask extends ClefSampleEntry {
   public TimedTask(BoxHeader scheduler, int first, int second) {
      super(scheduler, first, second);
   }
}

package app.session;

import scheduling.Scheduler;

/**
 * Passes scheduler and both ints to ClefSampleEntry unchanged.
 */
public final class TimedTask extends ClefSampleEntry {
   public TimedTask(Scheduler scheduler, int first, int second) {
      super(scheduler, first, second);
   }
}

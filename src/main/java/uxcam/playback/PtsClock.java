/*
 * Maps presentation timestamps onto a local time base by adding one offset, fixed by the first
 * timestamp seen after reset. The unwrap methods place a 90 kHz value in a 33-bit wrap cycle,
 * convert it to microseconds and pass it to toLocalTime, which records it in lastPts. In
 * wait-clock mode the base comes from waitForOffset. It either stores the base in a thread-local
 * for toLocalTime, or blocks until another thread's toLocalTime sets the offset. Every method
 * synchronizes on the instance.
 */
package uxcam.playback;

import java.math.RoundingMode;

import com.google.common.base.Preconditions;
import media.MediaUtil;

public final class PtsClock {

  private static final long TIME_UNSET = -9223372036854775807L;
  private static final long TIMESTAMP_PLUS_ONE_WAIT_CLOCK = 9223372036854775806L;
  private static final long MAX_TS_CYCLE = 8589934592L;

  /**
   * Per-thread base time for wait-clock mode, written by waitForOffset and read by toLocalTime.
   */
  public final ThreadLocal<Long> pendingTime =
      new ThreadLocal<>();

  public long timestamp;
  public long offset;
  /**
   * The last microsecond value passed to toLocalTime, before the offset; the unwrap methods
   * measure from it.
   */
  public long lastPts;

  public PtsClock(long timestampPlusOne) {
    reset(timestampPlusOne);
  }

  /**
   * The first call after reset sets offset to base minus this timestamp, so that call returns the
   * base. Example: timestamp 1000 and a first call with 5000 give offset -4000, and a later call
   * with 6000 returns 2000.
   */
  public final synchronized long toLocalTime(long unadjustedPts) {
    if (unadjustedPts == TIME_UNSET) {
      return TIME_UNSET;
    }
    if (!isOffsetSet()) {
      long timestampMinusOne = timestamp;
      if (timestampMinusOne == TIMESTAMP_PLUS_ONE_WAIT_CLOCK) {
        // The value that waitForOffset stored on this same thread with deferred set to true.
        timestampMinusOne = pendingTime.get();
      }
      offset = timestampMinusOne - unadjustedPts;
      // Wakes threads blocked in waitForOffset now that the offset is known.
      notifyAll();
    }
    lastPts = unadjustedPts;
    return unadjustedPts + offset;
  }

  /**
   * Converts a 90 kHz timestamp to local time in microseconds, placing it in the 33-bit wrap
   * cycle closest to the last timestamp seen.
   *
   * @param unadjustedPts 90 kHz timestamp, or {@link #TIME_UNSET}.
   * @return The local time based on the provided {@code unadjustedPts}.
   */
  public final synchronized long unwrapForward(long unadjustedPts) {
    if (unadjustedPts == TIME_UNSET) {
      return TIME_UNSET;
    }
    if (lastPts != TIME_UNSET) {
      long lastUnwrappedPts = MediaUtil.scaleValue(lastPts, 90000L, 1000 * 1000, RoundingMode.DOWN);
      // Rounds to the nearest cycle boundary and tests the cycle below it and the one at it.
      // Example: last 8589934000 and new 100 give closestCycle 1 and candidates 100 and
      // 8589934692. The second is 692 away, so it is chosen.
      long closestCycle = (lastUnwrappedPts + MAX_TS_CYCLE / 2) / MAX_TS_CYCLE;
      long lowerUnadjusted = unadjustedPts + (closestCycle - 1) * MAX_TS_CYCLE;
      long higherUnadjusted = unadjustedPts + closestCycle * MAX_TS_CYCLE;
      // Pick the candidate closer to the last timestamp.
      unadjustedPts =
          Math.abs(lowerUnadjusted - lastUnwrappedPts) < Math.abs(higherUnadjusted - lastUnwrappedPts)
              ? lowerUnadjusted
              : higherUnadjusted;
    }
    long localTimestamp = MediaUtil.scaleValue(unadjustedPts, 1000 * 1000L, 90000, RoundingMode.DOWN);
    return toLocalTime(localTimestamp);
  }

  public final synchronized long unwrapBackward(long unadjustedPts) {
    if (unadjustedPts == TIME_UNSET) {
      return TIME_UNSET;
    }
    if (lastPts != TIME_UNSET) {
      long lastUnwrappedPts = MediaUtil.scaleValue(lastPts, 90000L, 1000 * 1000, RoundingMode.DOWN);
      // Example: last 8589934000 and new 100 give a lower candidate of 100, which is before the
      // last timestamp, so 8589934692 is used.
      long lowerUnadjusted = unadjustedPts + lastUnwrappedPts / MAX_TS_CYCLE * MAX_TS_CYCLE;
      long higherUnadjusted = unadjustedPts + (lastUnwrappedPts / MAX_TS_CYCLE + 1) * MAX_TS_CYCLE;
      // Pick the lowest candidate that is not before the last timestamp.
      unadjustedPts = lowerUnadjusted >= lastUnwrappedPts ? lowerUnadjusted : higherUnadjusted;
    }
    long localTimestamp = MediaUtil.scaleValue(unadjustedPts, 1000 * 1000L, 90000, RoundingMode.DOWN);
    return toLocalTime(localTimestamp);
  }

  public final synchronized long getSafeTimestamp() {
    // Both special values come back as TIME_UNSET, so callers only see a real base time.
    return timestamp == Long.MAX_VALUE || timestamp == TIMESTAMP_PLUS_ONE_WAIT_CLOCK
        ? TIME_UNSET
        : timestamp;
  }

  public final synchronized boolean isOffsetSet() {
    return offset != TIME_UNSET;
  }

  public final synchronized void reset(long timestampPlusOne) {
    timestamp = timestampPlusOne;
    // Long.MAX_VALUE means no adjustment: with offset 0, times pass through unchanged. Any other
    // value leaves the offset unset until the next toLocalTime.
    offset = timestampPlusOne == Long.MAX_VALUE ? 0 : TIME_UNSET;
    lastPts = TIME_UNSET;
  }

  public final synchronized void waitForOffset(long presentationTimeUs, boolean deferred)
      throws InterruptedException {
    // Valid only in wait-clock mode; otherwise checkState throws IllegalStateException.
    Preconditions.checkState(timestamp == TIMESTAMP_PLUS_ONE_WAIT_CLOCK);
    if (isOffsetSet()) {
      return; // Already got offset.
    }
    if (deferred) {
      pendingTime.set(presentationTimeUs);
    } else {
      while (!isOffsetSet()) {
        // wait releases the monitor, so another thread can enter toLocalTime and set the offset.
        wait();
      }
    }
  }
}

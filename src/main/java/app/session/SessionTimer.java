/*
 * Measures time within the current session, in milliseconds and in microseconds. startSession
 * records the start on the monotonic clock in milliseconds and nanoseconds, and on the wall clock.
 * It also resets pause totals and the microsecond watermark. Every reading subtracts the completed
 * pause time plus any pause still running. Until startSession runs, active is false and readings
 * are 0, or the smallest next value in the microsecond case. elapsedMicros additionally goes
 * through an atomic watermark, so successive results strictly increase even across threads.
 */
package app.session;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

public final class SessionTimer {
   public volatile boolean active;
   public volatile long startElapsedMs;
   public volatile long startElapsedNanos;
   public volatile long startWallClockMs;
   public volatile long pausedAtMs;
   public volatile long pausedTotalMs;
   /**
    * Holds the last value returned by elapsedMicros. Long.MIN_VALUE means nothing has been
    * reported since the last startSession.
    */
   public final AtomicLong lastReportedMicros = new AtomicLong(Long.MIN_VALUE);

   // Session time in microseconds, strictly increasing across calls.
   public final long elapsedMicros() {
      AtomicLong lastReported = this.lastReportedMicros;
      long startNanos = this.startElapsedNanos;
      long micros;
      if (this.active) {
         micros = 0L;
         if (startNanos != 0L) {
            long eventElapsedMicros = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1000L;
            long currentElapsedMs = SystemClock.elapsedRealtime();
            long currentPaused;
            // A pause is in progress only when pausedAtMs is positive. A negative span, where
            // pausedAtMs is ahead of now, counts as no pause.
            if (this.pausedAtMs <= 0L || (currentPaused = currentElapsedMs - this.pausedAtMs) < 0L) {
               currentPaused = 0L;
            }

            // For example, a start at 1,000,000,000 ns, a reading at 3,500,000,000 ns and 500 ms
            // paused give 2,500,000 - 500,000 = 2,000,000 microseconds. A negative result leaves
            // micros at 0.
            long result = eventElapsedMicros - (this.pausedTotalMs + currentPaused) * 1000L;
            if (result >= 0L) {
               micros = result;
            }
         } else {
            micros = this.elapsedMillis() * 1000L;
         }
      } else {
         micros = this.elapsedMillis() * 1000L;
      }

      long previous;
      long next;
      // Reports at least one more than the previous value. For example, if 2,000,000 was already
      // reported, this call returns 2,000,001. The first call after a reset, with a computed 0,
      // returns 0. The compareAndSet retry keeps concurrent callers from getting the same value.
      do {
         previous = lastReported.get();
         next = Math.max(micros, 1L + previous);
      } while (!lastReported.compareAndSet(previous, next));

      if (next < 0L) {
         return 0L;
      }
      return next;
   }

   /**
    * Converts a timestamp on the elapsedRealtimeNanos clock into session milliseconds. Pause time
    * is measured as of now, not as of the timestamp, and the result is never below 0. Without an
    * active start it returns the current elapsedMillis instead.
    */
   public final long elapsedMillisAt(long nanosTimestamp) {
      long startNanos = this.startElapsedNanos;
      if (this.active && startNanos != 0L) {
         long eventElapsedMs = (nanosTimestamp - startNanos) / 1000000L;
         long currentElapsedMs = SystemClock.elapsedRealtime();
         long activePaused = this.pausedAtMs;
         long currentPaused = 0L;
         if (activePaused > 0L) {
            currentPaused = currentElapsedMs - activePaused;
            if (currentPaused < 0L) {
               currentPaused = 0L;
            }
         }

         long totalPaused = this.pausedTotalMs + currentPaused;
         long result = eventElapsedMs - totalPaused;
         return result < 0L ? 0L : result;
      } else {
         return this.elapsedMillis();
      }
   }

   public final SessionTiming startSession(String localSessionId, long epochAnchorMs) {
      Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
      this.active = true;
      // elapsedMillis subtracts this value from SystemClock.elapsedRealtime, so the anchor must be
      // given on that clock.
      this.startElapsedMs = epochAnchorMs;
      this.startElapsedNanos = SystemClock.elapsedRealtimeNanos();
      this.startWallClockMs = System.currentTimeMillis();
      this.pausedTotalMs = this.pausedAtMs = 0L;
      // Resetting the watermark lets the new session's first microsecond reading start near 0
      // instead of continuing from the previous session.
      this.lastReportedMicros.set(Long.MIN_VALUE);
      return new SessionTiming(localSessionId, this.startElapsedNanos, this.startElapsedMs, this.startWallClockMs);
   }

   /**
    * Milliseconds since startElapsedMs, minus completed pauses and any pause still running, never
    * below 0. It returns 0 before startSession.
    */
   public final long elapsedMillis() {
      long startMs = this.startElapsedMs;
      if (!this.active) {
         return 0L;
      } else {
         long elapsed = SystemClock.elapsedRealtime();
         long diff = elapsed - startMs;
         long activePaused = this.pausedAtMs;
         long currentPause = 0L;
         if (activePaused > 0L) {
            currentPause = elapsed - activePaused;
            if (currentPause < 0L) {
               currentPause = 0L;
            }
         }

         long result = diff - (this.pausedTotalMs + currentPause);
         return result < 0L ? 0L : result;
      }
   }
}

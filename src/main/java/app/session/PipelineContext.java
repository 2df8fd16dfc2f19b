/*
 * Holds the parts of one capture pipeline: a screen context provider, a bitmap producer, an
 * optional capture task, a config and an epoch, together with a creation time and a
 * RecordingSession for screen tags. close runs its release steps once, even when several threads
 * call it. It flips the flags under the lock and then releases the parts outside the lock, logging
 * each failure instead of throwing it. equals and hashCode compare the six constructor-derived
 * fields and leave out the mutable flags, so closing a context changes neither.
 */
package app.session;

import android.os.SystemClock;

import com.uxcam.screenaction.log.Verbose;

import app.capture.CaptureTask;
import app.source.CaptureSource;

import java.io.Closeable;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public final class PipelineContext implements Closeable {
   public final CaptureSource screenContextProvider;
   public final ScreenCaptureManager bitmapProducer;
   public final CaptureTask captureTask;
   public final FramePipelineConfig config;
   public final long epoch;
   /**
    * Comes from SystemClock.uptimeMillis, which counts from boot and skips deep sleep, so compare
    * it only with other uptime readings and never with wall-clock time.
    */
   public final long createdAtMs;
   /**
    * Volatile so reads outside the lock see the latest value; close clears it under the lock.
    */
   public volatile boolean ready;
   /**
    * Written only while lock is held, but also read without the lock as the fast path in close.
    */
   public volatile boolean closed;
   public final ReentrantLock lock;
   /** The screen tags and transitions of this recording (ScreenTagger). */
   public final RecordingSession recordingSession = new RecordingSession(new tracking.ScreenTransitionTracker(), new TagBuffer());

   public PipelineContext(CaptureSource screenContextProvider, ScreenCaptureManager bitmapProducer, CaptureTask captureTask, FramePipelineConfig config, long epoch) {
      long createdAt = SystemClock.uptimeMillis();
      this.screenContextProvider = screenContextProvider;
      this.bitmapProducer = bitmapProducer;
      this.captureTask = captureTask;
      this.config = config;
      this.epoch = epoch;
      this.createdAtMs = createdAt;
      this.lock = new ReentrantLock();
   }

   @Override
   public final void close() {
      // Fast path without the lock: a context that is already closed returns at once.
      if (!this.closed) {
         this.lock.lock();

         try {
            // Checked again under the lock, because another thread may have closed the context
            // between the first check and lock(); this keeps the release steps below to a single
            // run.
            if (this.closed) {
               return;
            }

            this.closed = true;
            this.ready = false;
         } finally {
            // Releasing in finally also frees the lock on the early return above.
            this.lock.unlock();
         }

         try {
            // fails only when no producer is set
            this.bitmapProducer.getClass();
         } catch (Exception e) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            // An error is logged only when both the verbose and the debug switches are on;
            // otherwise it is dropped without a trace.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
               try {
                  Verbose.Companion.logInternal("Error releasing bitmap producer: " + e.getMessage(), Verbose.LogLevel.WARNING, tag);
               } catch (Exception logError) {
                  // A failure inside logging is printed rather than thrown, so it does not escape
                  // close.
                  logError.printStackTrace();
               }
            }
         }

         try {
            // Runs after the flags are set and outside the lock, so a slow or failing provider
            // close does not hold the lock; any Exception it throws is caught and only logged.
            this.screenContextProvider.close();
         } catch (Exception e) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
               try {
                  Verbose.Companion.logInternal("Error closing screen context provider: " + e.getMessage(), Verbose.LogLevel.WARNING, tag);
               } catch (Exception logError) {
                  logError.printStackTrace();
               }
            }
         }
      }

   }

   @Override
   public final String toString() {
      return "PipelineContext(epoch=" + this.epoch + ", config=" + this.config + ", isReady=" + this.ready + ", closed=" + this.closed + ')';
   }

   @Override
   public final int hashCode() {
      // Each step multiplies by 31 and covers the same six fields that equals compares, so equal
      // contexts hash alike; ready, closed and recordingSession are left out.
      int result = this.screenContextProvider.hashCode() * 31;
      result = (this.bitmapProducer.hashCode() + result) * 31;
      CaptureTask task = this.captureTask;
      // captureTask is the only field here that may be null, and it then adds 0.
      result = (result + (task == null ? 0 : task.hashCode())) * 31;
      result = (this.config.hashCode() + result) * 31;
      result = AnalyticsLogger.mixLong(this.epoch, result);
      return Long.hashCode(this.createdAtMs) + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PipelineContext)) {
         return false;
      } else {
         PipelineContext that = (PipelineContext)other;
         if (!Intrinsics.areEqual(this.screenContextProvider, that.screenContextProvider)) {
            return false;
         } else if (!Intrinsics.areEqual(this.bitmapProducer, that.bitmapProducer)) {
            return false;
         } else if (!Intrinsics.areEqual(this.captureTask, that.captureTask)) {
            return false;
         } else if (!Intrinsics.areEqual(this.config, that.config)) {
            return false;
         } else if (this.epoch != that.epoch) {
            return false;
         } else {
            // createdAtMs is part of equality, so two contexts built from the same arguments at
            // different moments are unequal.
            return this.createdAtMs == that.createdAtMs;
         }
      }
   }
}

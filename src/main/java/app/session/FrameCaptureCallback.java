/*
 * Three-argument callback that hands a captured bitmap and a follow-up function back to a waiting
 * thread. It stores both in the shared atomic references and then releases the latch.
 */
package app.session;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FrameCaptureCallback implements Function3 {
   public final AtomicReference bitmapResult;
   public final AtomicReference callbackResult;
   public final CountDownLatch latch;

   public FrameCaptureCallback(AtomicReference bitmapResult, AtomicReference callbackResult, CountDownLatch latch) {
      this.bitmapResult = bitmapResult;
      this.callbackResult = callbackResult;
      this.latch = latch;
   }

   /**
    * Both results are set before countDown, so a thread returning from await on the latch sees
    * both values. The string tag is cast but otherwise ignored.
    */
   public final Object invoke(Object bitmap, Object tag, Object callback) {
      tag = (String)tag;
      this.bitmapResult.set((Bitmap)bitmap);
      this.callbackResult.set((Function1)callback);
      this.latch.countDown();
      return Unit.INSTANCE;
   }
}

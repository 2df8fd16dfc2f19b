/*
 * Turns captured screen bitmaps into FramePacket objects, tagging each one with the display
 * rotation, the orientation, the app name and a running frame index. createFrame builds the
 * packet, recycleBitmap passes a packet's bitmap on for release, and nextFrame runs
 * FramePacketFetcher on a shared coroutine dispatcher. The atomic counters persist across reset,
 * which clears only the pause and capture tallies.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Display;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class FrameCapturer implements FrameSource {
   /**
    * Frame index that is read into the ScreenContext and then advanced when the packet is built.
    * Numbering starts at 0 and is not cleared by reset.
    */
   public final AtomicLong frameIndex = new AtomicLong(0L);
   public final AtomicLong ptsCounter = new AtomicLong(0L);
   public int pausedFrames = 0;
   public long pausedAt = 0L;
   public boolean stopped = false;
   public int captureTimeouts = 0;
   public int captureAttempts = 0;
   public final AtomicReference<FramePacket> lastFrame = new AtomicReference<>((FramePacket)null);
   public final int x;
   public final int y;

   public FrameCapturer(int screenWidth, int screenHeight) {
      super();
      this.x = screenWidth;
      this.y = screenHeight;
   }

   /**
    * Prefers the configured app name, then the package title, and falls back to the literal
    * unknown. Blank values and unknown in any letter case are skipped, and an exception at either
    * step moves on to the next source.
    */
   public static String resolveAppName() {
      try {
         SessionComponents companion = SessionComponents.instance;
         String name = AnalyticsLogger.services().appDetails().name;
         if (name != null && !name.trim().isEmpty() && !"unknown".equalsIgnoreCase(name.trim())) {
            return name;
         }
      } catch (Exception ignored) {
      }

      try {
         String packageTitle = AnalyticsLogger.services().packageDetails().title();
         if (packageTitle != null
            && !packageTitle.trim().isEmpty()
            && !"unknown".equalsIgnoreCase(packageTitle.trim())) {
            return packageTitle;
         }
      } catch (Exception ignored) {
      }

      return "unknown";
   }

   /**
    * Leaves frameIndex, ptsCounter, pausedAt and stopped untouched.
    */
   @Override
   public void reset() {
      this.pausedFrames = 0;
      this.captureTimeouts = 0;
      this.captureAttempts = 0;
   }

   public final FramePacket createFrame(
      Bitmap bitmap,
      long timestampMs,
      long monotonicFrameTimeNs,
      long wallClockTimestampMs,
      long sessionRelativeTimeMs,
      Function1 onRecycled
   ) {
      String appName = resolveAppName();

      // Defaults used when the current context is not an Activity or when reading the display
      // throws: rotation 0 and orientation 1.
      int rotation = 0;
      int orientation = 1;
      try {
         Context context = app.probe.ProbeInstaller.currentContext();
         if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // On Android R and later the display comes from the Activity and can be null. Older
            // versions read it from the window manager's default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
               Display display = activity.getDisplay();
               if (display != null) {
                  rotation = display.getRotation();
               }
            } else {
               rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            }

            orientation = activity.getResources().getConfiguration().orientation;
         }
      } catch (Exception ignored) {
      }

      ScreenInfo screenInfo = new ScreenInfo(appName, 0, false, false, false, false, ScreenMode.AUTO, wallClockTimestampMs, true);
      ScreenContext screenContext = new ScreenContext(
         this.frameIndex.get(), screenInfo, Collections.emptyList(), monotonicFrameTimeNs, monotonicFrameTimeNs, this.ptsCounter.get()
      );
      // getAndIncrement returns the same index that was read for the ScreenContext above, as long
      // as no other thread advances the counter in between. The context and the packet then carry
      // matching frame numbers.
      return new FramePacket(
         this.frameIndex.getAndIncrement(),
         bitmap,
         rotation,
         orientation,
         monotonicFrameTimeNs,
         wallClockTimestampMs,
         sessionRelativeTimeMs,
         screenContext,
         appName,
         FrameOrigin.READY_FOR_ENCODING,
         "ImprovedCapture",
         timestampMs,
         onRecycled,
         null,
         true
      );
   }

   /**
    * Packets without a bitmap are ignored; otherwise the bitmap and the packet's returnToPool
    * value are passed on together.
    */
   @Override
   public void recycleBitmap(FramePacket packet) {
      Bitmap bitmap = packet.bitmap;
      if (bitmap != null) {
         android.support.v4.media.session.a_2.releaseCapturedBitmap(bitmap, packet.returnToPool);
      }
   }

   /**
    * Returns whatever withContext returns, which may be the coroutine suspension marker rather
    * than a finished frame.
    */
   @Override
   public Object nextFrame(kotlin.coroutines.Continuation continuation) {
      return kotlinx.coroutines.BuildersKt.withContext(coroutines.DispatcherHolder.dispatcher, new FramePacketFetcher(this, null), continuation);
   }
}

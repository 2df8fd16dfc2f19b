// Stand-in: the native side of the BrimeLio Flutter plugin (an outside SDK's plugin that the first
// commit bundles under the invented package app.capture).
package app.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Native side of the BrimeLio Flutter plugin that the first commit bundles: it answers screenshot
 * requests of the Dart side with masked RGBA frames, holds the occlusion bridge's state and polls
 * the Dart side for feature flags. Results go back on the main handler; pixel work runs on one
 * background thread.
 */
public final class BandIndex {
    /** Every plugin instance attached to an engine. */
    public static final LinkedHashSet instances = new LinkedHashSet();

    /** The plugin's method channel; null while no engine is attached. */
    public static P6.s_2 channel;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** While set, DispatchRunnable kind 0 refreshes the feature flags every second. */
    public boolean polling;

    // Occlusion bridge: a request is answered by an OcclusionResultRunnable carrying its sequence.
    public boolean active;
    public int requestSequence;
    public boolean awaitingResult;
    public boolean sessionActive;
    public boolean occlusionHeld;
    public boolean pluginReported;
    public int missCount;

    public P6.s_2 getChannel() {
        return channel;
    }

    /** Asks the Dart side to send its current feature flags. */
    public void refresh() {
        P6.s_2 methodChannel = channel;
        if (methodChannel != null) {
            methodChannel.a("onFeatureFlagsCallback", new HashMap(), null);
        }
    }

    /**
     * Starts a new occlusion request. releaseHold drops the hold at once; notify asks the Dart side
     * to draw the next frame with the occlusion as it now stands.
     */
    public void scheduleRepaint(boolean releaseHold, boolean notify) {
        if (releaseHold) {
            occlusionHeld = false;
        }
        requestSequence++;
        awaitingResult = true;
        if (notify) {
            P6.s_2 methodChannel = channel;
            if (methodChannel != null) {
                methodChannel.a("scheduleRepaint", null, null);
            }
        }
    }

    /**
     * Draws the view into a bitmap, crops it to the box (left, top, right, bottom) and scales it to
     * width x height; used when PixelCopy fails.
     */
    public void captureFallback(View view, int left, int top, int right, int bottom, int width, int height, MaskListener listener) {
        try {
            Bitmap full = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(full));
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawBitmap(full, new Rect(left, top, right, bottom), new RectF(0f, 0f, width, height), null);
            full.recycle();
            encodeBitmap(frame, listener);
        } catch (Throwable error) {
            handler.post(new DeviceQuirk(listener, 1));
        }
    }

    /**
     * Converts the bitmap to RGBA bytes on the background thread; the bitmap is recycled. The
     * conversion is the plugin's own task, the first commit's app.capture.TaskRunnable kind 1,
     * looked up by name because this stand-in compiles without it.
     */
    public void encodeBitmap(Bitmap bitmap, MaskListener listener) {
        Runnable conversion;
        try {
            conversion = (Runnable) Class.forName("app.capture.TaskRunnable")
                    .getConstructor(BandIndex.class, Bitmap.class, MaskListener.class)
                    .newInstance(this, bitmap, listener);
        } catch (ReflectiveOperationException e) {
            bitmap.recycle();
            handler.post(new DeviceQuirk(listener, 1));
            return;
        }
        executor.execute(conversion);
    }

    /**
     * Paints the regions from index on over the bitmap, black. Regions are in window coordinates;
     * the bitmap starts at (left, top) and is scaled by scale. next runs afterwards.
     */
    public void maskRegions(ArrayList regions, Bitmap bitmap, int[] pixels, int left, int top, float scale, int index, Runnable next) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        for (int i = index; i < regions.size(); i++) {
            Rect region = (Rect) regions.get(i);
            canvas.drawRect((region.left - left) * scale, (region.top - top) * scale,
                    (region.right - left) * scale, (region.bottom - top) * scale, paint);
        }
        next.run();
    }
}

/*
 * Screen capture helpers. captureTextureView reads a TextureView's pixels and applies its
 * transform. requestPixelCopy sends a PixelCopy request for a window, a surface or, from API 34, a
 * view's window, and reports the outcome through a ResultAdapter. Mutable state lives in static
 * fields shared by all callers.
 */
package app.capture4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.TextureView;
import android.view.View;

import executors.HandlerListener;
import compat.BuilderHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyCapture {
    public static final PixelCopyCapture INSTANCE = new PixelCopyCapture();

    /**
     * These static fields are shared by every caller in the process.
     */
    public static Long lastSampleTime;
    public static long minIntervalNanos;
    public static long timeoutNanos;
    public static int failureCount;
    public static String lastError;
    public static CaptureSessionState pendingResult;
    public static long lastFrameAt;
    public static long startedAt;

    /**
     * Forgets the state of earlier captures: the last sample, failures, the pending result and the
     * frame times. The configured interval and timeout stay.
     */
    public static void reset() {
        lastSampleTime = null;
        failureCount = 0;
        lastError = null;
        pendingResult = null;
        lastFrameAt = 0L;
        startedAt = 0L;
    }

    public static Bitmap captureTextureView(TextureView textureView) {
        Intrinsics.checkNotNullParameter(textureView, "textureView");
        // Returns null without reading when the view is not shown, has no available surface, or
        // has zero width or height.
        if (!isTextureViewReady(textureView)) {
            return null;
        }
        // Any exception while reading or transforming yields null instead of propagating.
        try {
            // Reads at the view's own size. getBitmap may return null, which falls through to the
            // final return null.
            Bitmap bitmap = textureView.getBitmap(textureView.getWidth(), textureView.getHeight());

            if (bitmap != null) {
                Matrix transform = textureView.getTransform(null);
                Intrinsics.checkNotNullExpressionValue(transform, "getTransform(...)");
                int width = textureView.getWidth();
                int height = textureView.getHeight();

                // An identity transform returns the bitmap as read. Otherwise the bitmap is
                // redrawn through the transform onto a new ARGB_8888 bitmap of the same size, and
                // the first bitmap is recycled only after that drawing.
                if (transform.isIdentity()) {
                    return bitmap;
                }
                Bitmap transformed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(transformed, "createBitmap(...)");
                new Canvas(transformed).drawBitmap(bitmap, transform, null);
                bitmap.recycle();
                return transformed;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isTextureViewReady(TextureView textureView) {
        Intrinsics.checkNotNullParameter(textureView, "textureView");
        return textureView.isShown() && textureView.isAvailable() && textureView.getWidth() > 0 && textureView.getHeight() > 0;
    }

    public static void requestPixelCopy(PixelCopyRequest request, Handler listenerHandler, final ResultAdapter resultCallback) {
        // A null sourceRect copies the whole source; otherwise only that rect is copied.
        final Rect sourceRect = request.sourceRect;
        Bitmap destination = request.destination;
        Intrinsics.checkNotNullParameter(listenerHandler, "listenerHandler");
        ActivityTracker source = request.source;

        if (source instanceof WindowSource) {
            if (sourceRect == null) {
                // Each path passes its own code to PixelCopyCallback: window copies use 2 for the
                // whole source and 3 with a rect, and surface copies use 0 and 1.
                PixelCopy.request(((WindowSource) source).window, destination, new PixelCopyCallback(resultCallback, 2), listenerHandler);
                return;
            }
            PixelCopy.request(((WindowSource) source).window, sourceRect, destination, new PixelCopyCallback(resultCallback, 3), listenerHandler);
            return;
        }



        if (source instanceof SurfaceSource) {
            if (sourceRect == null) {
                PixelCopy.request(((SurfaceSource) source).surface, destination, new PixelCopyCallback(resultCallback, 0), listenerHandler);
                return;
            }
            PixelCopy.request(((SurfaceSource) source).surface, sourceRect, destination, new PixelCopyCallback(resultCallback, 1), listenerHandler);
            return;
        }

        // A source of none of these three types returns without making a request or calling
        // resultCallback.
        if (source instanceof ViewWindowSource) {


            View view = ((ViewWindowSource) source).view;

            // Below API 34 the view-based request is not available, so the callback is invoked at
            // once with 4 and no copy is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                resultCallback.invoke(4);
                return;
            }
            PixelCopy.Request.Builder builder = PixelCopy.Request.Builder.ofWindow(view).setDestinationBitmap(destination);
            Intrinsics.checkNotNullExpressionValue(builder, "setDestinationBitmap(...)");

            if (sourceRect != null) {
                BuilderHelper.applySourceRect(builder, sourceRect);
            }

            // This form delivers its result to a PixelCopyListener through the executor built from
            // the handler, not through the handler argument directly.
            PixelCopy.request(builder.build(), new HandlerListener(1, listenerHandler), new PixelCopyListener(resultCallback));
        }
    }
}

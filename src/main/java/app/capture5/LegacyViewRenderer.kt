/*
 * Implements a FrameProcessor that captures a screen by drawing views in software into a
 * caller-supplied bitmap, then wraps that bitmap, its timing and display metrics in a
 * CapturedFrame. process switches to the main thread for the view drawing and reports any
 * exception as a failed Result rather than throwing. drawWindow renders one window root at a time:
 * it scales the canvas by density, paints the dim-behind layer, draws the view tree and then
 * overlays TextureView content. compositeTextureViews relies on that density scale still being on
 * the canvas when it runs.
 */
package app.capture5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import app.capture4.CapturedFrame
import app.capture4.FrameCaptureRequest
import app.capture4.FrameMetadata
import app.capture4.FrameProcessor
import app.capture4.PixelCopyCapture
import app.webview2.ElapsedTimer
import logging.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.floor
import views.ViewTreeUtils

/**
 * Legacy view-drawing capture strategy.
 */
class LegacyViewRenderer(debugLogger: DebugLogger) : FrameProcessor {
    /**
     * Filtering smooths each TextureView bitmap when it is scaled into its destination rect.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override suspend fun process(
        request: FrameCaptureRequest,
        bitmap: Bitmap,
    ): Result<CapturedFrame> =
        withContext(Dispatchers.Default) {
            // Timing starts before the main-thread drawing, so the elapsed value in the metadata
            // includes the wait for the main thread.
            val timer = ElapsedTimer()
            try {
                val canvas = Canvas(bitmap)
                // View drawing has to run on the Android main thread, while the rest of process
                // stays on Dispatchers.Default; the value returned here is passed into the
                // CapturedFrame unchanged.
                val before =
                    withContext(Dispatchers.Main) {
                        legacyViewCapture(request, canvas, this@LegacyViewRenderer, bitmap)
                    }
                val elapsed = timer.elapsed()
                var metadata =
                    FrameMetadata(
                        "LegacyDraw",
                        elapsed,
                        request.activity.resources.displayMetrics.density,
                        request.activity.resources.configuration.orientation,
                        0,
                    )
                Result.success(
                    CapturedFrame(
                        bitmap,
                        System.currentTimeMillis(),
                        metadata,
                        before,
                    ),
                )
            } catch (e: Exception) {
                Log.e(TAG, "Legacy capture failed", e)
                timer.elapsed()
                // Every exception, including one from the main-thread step, becomes
                // Result.failure, so callers check the Result rather than catching.
                Result.failure(e)
            }
        }

    /**
     * Collects every TextureView under root and draws a fresh copy of each one's content over what
     * is already on the canvas; a TextureView whose capture returns null is skipped.
     */
    fun compositeTextureViews(
        canvas: Canvas,
        bitmap: Bitmap,
        root: View,
    ) {
        val textureViews =
            ViewTreeUtils
                .collectDescendants(root)
                .filterIsInstance<TextureView>()
        if (textureViews.isEmpty()) return

        val rootOnScreen = IntArray(2)
        root.getLocationOnScreen(rootOnScreen)
        // The matrix is read once and used to map screen rects into bitmap pixels for the whole
        // loop.
        val m = canvas.matrix // Canvas already scaled by density

        for (tv in textureViews) {
            val tvBitmap = PixelCopyCapture.captureTextureView(tv) ?: continue
            try {
                val tvOnScreen = IntArray(2)
                tv.getLocationOnScreen(tvOnScreen)

                // dst stays in view units relative to root, so the canvas's density scale turns it
                // into bitmap pixels during drawBitmap.
                val tvLeftPx = (tvOnScreen[0] - rootOnScreen[0]).toFloat()
                val tvTopPx = (tvOnScreen[1] - rootOnScreen[1]).toFloat()
                val dst =
                    RectF(
                        tvLeftPx,
                        tvTopPx,
                        tvLeftPx + tv.width.toFloat(),
                        tvTopPx + tv.height.toFloat(),
                    )

                // The overlap rects go through mapRectToCanvas because the bitmap-level
                // saveRegions works in bitmap pixels, not view units; if computing them throws,
                // nothing is saved and the TextureView image is drawn unmasked.
                val overlapRects =
                    try {
                        ViewTreeUtils
                            .computeOverlapRects(root, tv)
                            .map { r -> mapRectToCanvas(r, rootOnScreen, m) }
                    } catch (_: Exception) {
                        emptyList()
                    }
                val savedRegions = ViewTreeUtils.saveRegions(bitmap, overlapRects)

                canvas.drawBitmap(tvBitmap, null, dst, paint)

                ViewTreeUtils.restoreRegions(bitmap, savedRegions)
            } finally {
                // The captured copy is recycled even when drawing throws, and only after
                // drawBitmap has finished using it.
                tvBitmap.recycle()
            }
        }
    }

    companion object {
        private const val TAG = "LegacyDrawCapture"

        /**
         * Converts a screen rect to bitmap pixels by subtracting the root's screen origin and
         * applying the canvas matrix, rounding outward so partly covered pixels are included; for
         * example, r (11,21,111,121) with root at (10,20) and a 1.5 scale gives
         * (1.5,1.5,151.5,151.5), which becomes Rect(1,1,152,152).
         */
        fun mapRectToCanvas(
            r: Rect,
            rootOnScreen: IntArray,
            canvasMatrix: android.graphics.Matrix,
        ): Rect {
            val rf = RectF(r)
            rf.offset(
                -rootOnScreen[0].toFloat(),
                -rootOnScreen[1].toFloat(),
            )
            canvasMatrix.mapRect(rf)
            return Rect(
                floor(rf.left).toInt(),
                floor(rf.top).toInt(),
                ceil(rf.right).toInt(),
                ceil(rf.bottom).toInt(),
            )
        }

        /**
         * Draws one window root onto the canvas, including its dim-behind
         * layer and its TextureView content.
         */
        fun drawWindow(
            renderer: LegacyViewRenderer,
            canvas: Canvas,
            bitmap: Bitmap,
            root: View,
            density: Float,
        ) {
            // With a density of exactly 1 the canvas state is left untouched, so no save and
            // restore pair is needed.
            val needsTransform = density != 1f
            try {
                if (needsTransform) {
                    canvas.save()
                    canvas.scale(density, density)
                }

                val hasDim =
                    try {
                        val lp = root.layoutParams
                        lp is WindowManager.LayoutParams &&
                            (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) ==
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    } catch (_: Exception) {
                        false
                    }
                if (hasDim) {
                    try {
                        val wlp = root.layoutParams as? WindowManager.LayoutParams
                        if (wlp != null) {
                            // For example, dimAmount 0.6 gives an alpha of 153. The fill covers
                            // the whole clip, so it darkens everything already drawn on the canvas
                            // beneath this window.
                            val dimAlpha = (255 * wlp.dimAmount).toInt()
                            canvas.drawARGB(dimAlpha, 0, 0, 0)
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to handle dim behind", e)
                    }
                }

                // The root is drawn only when it is shown, has alpha above zero and is VISIBLE.
                // TextureView compositing below still runs either way.
                if (root.isShown && root.alpha > 0f && root.visibility == View.VISIBLE) {
                    try {
                        root.draw(canvas)
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to draw view: ${root.javaClass.simpleName}", e)
                    }
                }
                // Each stage has its own catch, so a failure in one only logs a warning and the
                // later stages still run.
                try {
                    renderer.compositeTextureViews(canvas, bitmap, root)
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to composite TextureViews", e)
                }
            } finally {
                if (needsTransform) {
                    // The restore runs in finally so the density scale never leaks into the next
                    // window drawn on the same canvas.
                    canvas.restore()
                }
            }
        }
    }
}

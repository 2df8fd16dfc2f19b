/*
 * Captures one frame of the activity's view tree and returns it as a Result. It first requires an
 * attached, laid-out, non-empty decor view, then prepares a request, takes a pooled bitmap and,
 * when occlusion processing is on, builds a post-processor and optionally installs a frame marker
 * before capturing. A successful frame may then be repainted with occlusion on a background
 * dispatcher. Ownership of each bitmap is tracked so every failure path hands it back through
 * releaseBitmap, and the marker is released in the finally block whatever the outcome.
 */
package app.capture4

import android.graphics.Bitmap
import android.os.SystemClock
import android.support.v4.media.session.a_2.releaseCapturedBitmap as releaseBitmap
import android.view.ViewGroup
import app.errors.CaptureException
import app.capture2.CapturePipeline as ViewCaptureOrchestrator
import app.webview2.ElapsedTimer as CaptureStopwatch
import app.capture4.ScreenshotOcclusionHandler as WebViewOccluder
import app.capture4.SnapshotProvider as CapturePipeline
import app.capture4.WindowSnapshotRepository as MarkerOccluder
import app.capture5.OverlayCapture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ViewCaptureContinuation(
    private val captureConfig: ViewCaptureOrchestrator,
    private val deadlineProvider: FrameCaptureRequest
) {

    /**
     * Returns failure code 13 when the view tree is not ready, code 14 when the occlusion cannot
     * be frame-locked, the capture's own error when it fails, and otherwise a frame.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<CapturedFrame> {
        val settings = captureConfig.settings
        val bitmapPool = captureConfig.bitmapPool
        val marker = captureConfig.frameMarker
        val stopwatch = CaptureStopwatch()

        // Skip the capture while the DecorView has not been attached, laid out and sized yet.
        val laidOut = try {
            // peekDecorView returns null before the decor view exists, and any exception here
            // counts as not laid out.
            val decorView = deadlineProvider.activity.window?.peekDecorView()
            decorView != null && decorView.isAttachedToWindow && decorView.isLaidOut &&
                decorView.width > 0 && decorView.height > 0
        } catch (e: Exception) {
            false
        }
        if (!laidOut) {
            return Result.failure(
                CaptureException(
                    "View tree not laid out yet — skipping capture",
                    13
                )
            )
        }

        // The pooled bitmap until the capture takes it: a failure before then hands it back.
        var pooled: Bitmap? = null
        return try {
            val request = captureConfig.prepareRequest(deadlineProvider)
            val layout = captureConfig.layoutInspector.select(request)
            // The bitmap is sized by the request's requirements; pooled is set at once so a
            // failure before the capture returns it to the pool.
            val bitmap = bitmapPool.acquireBitmap(request.requirements)
            pooled = bitmap
            val recycler = bitmapPool.hasRegions

            val webViewOccluder = if (settings.enableOcclusionProcessing) {
                WebViewOccluder(captureConfig.webViewTracker)
            } else {
                null
            }
            // No post-processor when occlusion is off; with a marker, the WebView occluder is
            // wrapped in a MarkerOccluder, otherwise it is used alone.
            val postProcessor: CapturePipeline? = when {
                webViewOccluder == null -> null
                marker != null -> MarkerOccluder(webViewOccluder, marker)
                else -> webViewOccluder
            }

            // Marker setup runs only for an OverlayCapture layout; decorGroup is null if the decor
            // view is missing, not a ViewGroup, or throws.
            val markerState = if (marker != null && layout is OverlayCapture) {
                val decorGroup = runCatching {
                    request.activity.window?.peekDecorView() as? ViewGroup
                }.getOrNull()
                withContext(Dispatchers.Main.immediate) {
                    captureConfig.prepareMarker(request, decorGroup)
                }
                marker.install(decorGroup) { captureConfig.onMarkerDrawn(request) }
                captureConfig.awaitMarker(marker)
            } else {
                null
            }

            val outcome = run {
                // The capture returns the bitmap in its outcome or hands it back itself.
                pooled = null
                captureConfig.capture(bitmap, layout, request, postProcessor, recycler)
            }
            // Taken right after the capture, this time is passed to lockFrame as the frame's
            // timestamp.
            val uptimeMillis = SystemClock.uptimeMillis()
            stopwatch.stop()
            marker?.release()

            @Suppress("UNCHECKED_CAST")
            val rawResult = outcome.data as Result<CapturedFrame>
            if (rawResult.isFailure) {
                // A failed capture returns its bitmap through the outcome's own callback.
                releaseBitmap(outcome.bitmap, outcome.callback)
                return Result.failure(rawResult.exceptionOrNull() ?: Exception("Unknown capture failure"))
            }
            val capturedFrame = rawResult.getOrThrow()
            val frame = capturedFrame.copy(
                metadata = capturedFrame.metadata.copy(markerWaitOutcome = markerState),
                returnToPool = outcome.callback
            )
            if (!settings.enableOcclusionProcessing) {
                return Result.success(frame)
            }

            // Any failure while applying the occlusion falls back to the unprocessed frame.
            try {
                // For example, PIXEL_COPY with the marker found in the bitmap uses the frame lock;
                // a legacy draw with a marker logs MARKER_BYPASS_pipeline; with no marker,
                // useFrameLock equals paintSpace.
                val paintSpace = outcome.method == CopyMode.PIXEL_COPY
                val markerMissing = marker != null && !marker.containsMarker(frame.bitmap)
                val markerPresent = !markerMissing
                val useFrameLock = paintSpace && !markerMissing
                if (!useFrameLock && marker != null) {
                    val path = if (!paintSpace) "pipeline" else "paint-space"
                    FrameLockFailureLog.recordFailure("MARKER_BYPASS_$path")
                }
                // Merged window snapshots from a MarkerOccluder are preferred, falling back to the
                // marker's lock at the capture time.
                val frameLock = if (useFrameLock) {
                    (postProcessor as? MarkerOccluder)?.mergeWindowSnapshots()
                        ?: marker?.lockFrame(frame.bitmap, uptimeMillis)
                } else {
                    null
                }
                val painter = captureConfig.occlusionPainter
                val processed = withContext(Dispatchers.Default) {
                    painter.paint(frameLock, outcome.request, frame, useFrameLock, markerPresent)
                }

                // Both bitmaps are released, the original only if it differs, so one bitmap is
                // never released twice.
                if (processed.metadata.webViewFrameLockDropped) {
                    releaseBitmap(processed.bitmap, processed.returnToPool)
                    if (processed.bitmap !== frame.bitmap) {
                        releaseBitmap(frame.bitmap, frame.returnToPool)
                    }
                    Result.failure(
                        CaptureException(
                            "WebView occlusion could not be frame-locked — skipping capture",
                            14
                        )
                    )
                } else if (processed.bitmap !== frame.bitmap) {
                    // The original goes back to the pool, and the new bitmap carries no pool
                    // callback.
                    releaseBitmap(frame.bitmap, frame.returnToPool)
                    Result.success(processed.copy(returnToPool = null))
                } else {
                    Result.success(processed)
                }
            } catch (e: Exception) {
                Result.success(frame)
            }
        } catch (e: Exception) {
            stopwatch.stop()
            // Only runs if the capture was never reached; hasRegions is passed as the release
            // callback.
            pooled?.let { releaseBitmap(it, bitmapPool.hasRegions) }
            Result.failure(e)
        } finally {
            // Releases the marker on every exit, including early returns and exceptions.
            marker?.release()
        }
    }
}

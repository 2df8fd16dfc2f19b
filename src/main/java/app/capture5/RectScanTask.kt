/*
 * Finishes one PixelCopy attempt by resolving the WebView rects, building the occlusion snapshot
 * and resuming the waiting continuation. It waits up to 300 ms for freshly scanned rects. When
 * none arrive, it reuses the rects cached on capture, but only if the WebView set is unchanged;
 * otherwise it clears that cache. It then collects surface parent ids on the main thread and
 * optionally applies scroll-displacement compensation before resuming with success. Failures, and
 * requests for a recapture, post runCopy again on the main handler while attempt is below 3. Once
 * attempt reaches 3, a failure resumes with a CaptureFailure, and a recapture request is ignored
 * so the result is still delivered.
 */
package app.capture5

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import app.capture4.FrameCaptureRequest
import app.capture4.OcclusionSnapshot
import app.errors.CaptureException
import bands.BandRects as WebRect
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal suspend fun rectScanTask(
    continuation: CancellableContinuation<PixelCopyCapturePayload>,
    measurement: FrameMeasurement,
    capture: OverlayCapture,
    request: FrameCaptureRequest,
    attempt: Ref.IntRef,
    bitmap: Bitmap,
    runCopy: Ref.ObjectRef<*>,
) {
    // A cancelled or already resumed continuation means nobody is waiting for this result, so no
    // work is done.
    if (!continuation.isActive) return
    // Retries the copy while attempts remain, otherwise reports the failure.
    fun fail(exception: Exception) {
        // The counter is only read here, never incremented. Retry delay grows with the attempt:
        // attempt 1 waits 50 ms and attempt 2 waits 100 ms.
        if (attempt.element < 3) {
            val delayMs = attempt.element * 50L
            capture.mainHandler.postDelayed(CaptureRunnable(runCopy, 5), delayMs)
        } else {
            val error =
                CaptureException(
                    "PixelCopy post-processing failed after ${attempt.element} attempts: ${exception.message}",
                    exception,
                )
            continuation.resume(
                PixelCopyCapturePayload(
                    outcome = CaptureFailure(error, 0, attempt.element),
                    before = null,
                ),
            )
        }
    }
    try {
        var scanStartedAt: Long = 0
        val rects: List<WebRect>? =
            try {
                scanStartedAt = SystemClock.uptimeMillis()
                // Both a timeout and a null deferred give null, which takes the same fallback path
                // as an empty list; an exception from await goes straight to fail instead.
                withTimeoutOrNull(300L) { measurement.webViewDeferred?.await() as List<WebRect>? }
            } catch (e: Exception) {
                fail(e)
                return
            }
        var finalRects: List<WebRect>? = rects
        if (!finalRects.isNullOrEmpty()) {
            // Fresh non-empty rects always replace the cache, so later scans that time out can
            // fall back to them.
            capture.cachedList = finalRects
            // The cache keeps each rect's WebView id as its id set.
            capture.cachedIds = finalRects.map { it.webViewId }.toSet()
            Log.d(
                "PixelCopyCapture",
                "Cached WebView rects for ${capture.cachedIds?.size} WebView(s)"
            )
        } else if (capture.cachedList != null && capture.webViewSetUnchanged(request)) {
            Log.d(
                "PixelCopyCapture",
                "WebView scan failed, using cached rects (${capture.cachedList?.size} WebViews, validated)"
            )
            finalRects = capture.cachedList
        } else {
            if (capture.cachedList != null) {
                Log.d("PixelCopyCapture", "WebView hierarchy changed, invalidating cache")

                capture.cachedList = null
                capture.cachedIds = null
            }
            finalRects = null
        }
        // With resolved rects, the snapshot is copied with finalRects passed as its rects
        // argument; without them, the original snapshot is kept, and a null snapshot stays null.
        var processedSnapshot =
            measurement.snapshot?.let { snap ->
                if (finalRects != null) OcclusionSnapshot.`copyWith$default`(snap, null, finalRects, 1) else snap
            }
        // The collector runs on the main thread, and any exception, like a missing snapshot,
        // leaves an empty map.
        val surfaceParentIds: Map<Int, List<Int>> =
            processedSnapshot?.let { snap ->
                try {
                    withContext(Dispatchers.Main) {
                        ViewParentIdsCollector(snap, capture, null).invokeSuspend(Unit) as Map<Int, List<Int>>
                    }
                } catch (_: Exception) {
                    emptyMap()
                }
            } ?: emptyMap()
        try {

            // This is the original measurement with only the snapshot and the parent-id map
            // replaced.
            val compensationMeasurement =
                FrameMeasurement(
                    processedSnapshot,
                    measurement.beforeScrollPositions,
                    measurement.measuredAtMs,
                    surfaceParentIds,
                    measurement.webViewDeferred,
                )
            val compensation =
                if (capture.config.enableScrollDeltaCompensation) {
                    // scanStartedAt is the time just before awaiting the rects, so the time spent
                    // waiting for them is included.
                    capture.computeDisplacement(compensationMeasurement, request, scanStartedAt)
                } else {
                    CompensationResult(processedSnapshot, 0f, false)
                }
            processedSnapshot = compensation.snapshot
            // A recapture is posted immediately, without delay, and the continuation is left for
            // the next run to resume.
            if (compensation.requiresRecapture && attempt.element < 3) {
                capture.mainHandler.post(CaptureRunnable(runCopy, 4))
                return
            }
            continuation.resume(
                PixelCopyCapturePayload(
                    outcome = CaptureSuccess(bitmap),
                    before = processedSnapshot,
                ),
            )
        } catch (e: Exception) {
            fail(e)
        }
    } catch (e: Exception) {
        fail(e)
    }
}

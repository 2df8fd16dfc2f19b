/*
 * Wraps one capture in a time limit taken from the pipeline settings. If the capture times out or
 * throws any other exception, the same inputs go to the pipeline's fallback capture instead of
 * failing.
 */
package app.capture4

import android.graphics.Bitmap
import app.capture2.CapturePipeline
import app.errors.CaptureException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class CaptureWithTimeout(
    private val pipeline: CapturePipeline,
    private val bitmap: Bitmap,
    private val source: CaptureSource,
    private val request: CaptureRequest,
    private val options: CaptureOptions,
    private val callback: (CaptureOutcome) -> Unit,
) {
    suspend fun captureWithTimeout(): CaptureOutcome {
        val timeoutMs = pipeline.settings.captureTimeoutMs
        return try {
            withTimeout(timeoutMs) {
                CaptureCoroutine(pipeline, bitmap, source, request, options, callback).create()
            }
        } catch (e: TimeoutCancellationException) {
            pipeline.resolveCopyMode(source)
            // The fallback receives this synthetic error in place of the timeout exception.
            val timeoutError = CaptureException(12, "Capture timed out after ${pipeline.settings.captureTimeoutMs}ms", null)
            pipeline.captureWithFallback(request, bitmap, callback, timeoutError, source, options)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            pipeline.resolveCopyMode(source)
            pipeline.captureWithFallback(request, bitmap, callback, e, source, options)
        }
    }
}

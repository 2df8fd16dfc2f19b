/*
 * Copies pixels from an ActivityTracker into pooled bitmaps, with a bounded number of attempts.
 * Each attempt takes a bitmap and turns the callback-based copy request into a suspension, with an
 * optional timeout posted on the handler. It then returns the bitmap on success, or releases the
 * bitmap and retries after a growing delay.
 */
package app.capture4

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import app.webview.BitmapPool
import app.webview.TimeoutTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class PixelCopyHelper(listenerHandler: Handler) {
    @JvmField val handler: Handler = listenerHandler
    private val listenerDispatcher = PixelCopyCapture.INSTANCE
    @JvmField val bitmapPool = BitmapPool()
    @JvmField val requestCount = AtomicInteger(0)
    /**
     * Result codes seen here are 0 for success, -2 for a timeout (that bitmap is kept out of the
     * pool) and -3 when no bitmap is available.
     */
    suspend fun captureWithRetries(
        source: ActivityTracker,
        width: Int,
        height: Int,
        rect: Rect?,
        policy: PixelCopyPolicy,
    ): CaptureResult {
        require(width > 0 && height > 0) { "PixelCopy destination must have positive dimensions" }
        require(policy.maxAttempts > 0) { "PixelCopy maxAttempts must be positive" }
        var attempt = 0
        while (attempt < policy.maxAttempts) {
            attempt++
            // -3: the pool could not provide a destination bitmap
            val bitmap = bitmapPool.obtain(width, height)
                ?: return Failure(-3, attempt)

            val copyTimeoutMs = policy.timeoutMs
            val result = suspendCancellableCoroutine<PixelCopyResult> { cont ->
                val finished = AtomicBoolean(false)
                val cancelled = AtomicBoolean(false)
                // A non-positive timeout posts no timer, so the attempt waits only for the copy
                // callback or for cancellation.
                val timeoutTask = if (copyTimeoutMs > 0) {
                    TimeoutTask(finished, cont, cancelled, this, 10).also {
                        handler.postDelayed(it, copyTimeoutMs)
                    }
                } else {
                    null
                }
                cont.invokeOnCancellation(FailureHandler(timeoutTask, this, finished, cancelled, 0))
                requestCopy(
                    source,
                    bitmap,
                    rect,
                    CaptureCallback(timeoutTask, this, finished, cont, bitmap, cancelled),
                )
            }
            val code = result.code
            val error = result.error
            if (code == 0 && error == null) return Success(bitmap, attempt)
            val timedOut = code == -2
            // A timed-out bitmap is not handed back to the pool
            if (!timedOut) bitmapPool.release(bitmap)
            // The loop stops on a timeout, on the last attempt, or on a code outside
            // retryableCodes. For example, with maxAttempts 3, a retryable failure on attempt 3
            // returns instead of retrying.
            if (timedOut || attempt >= policy.maxAttempts || code !in policy.retryableCodes) {
                return Failure(code, attempt, error, timedOut)
            }
            // The backoff grows linearly: with retryDelayMs 100, it waits 100 ms after attempt 1
            // and 200 ms after attempt 2.
            if (policy.retryDelayMs > 0) delay(policy.retryDelayMs * attempt)
        }
        return Failure(-1, attempt)
    }
    fun requestCopy(
        source: ActivityTracker,
        destination: Bitmap,
        rect: Rect?,
        function: (PixelCopyResult) -> Unit,
    ) {
        val request = PixelCopyRequest(source, rect, destination)
        try {
            PixelCopyCapture.requestPixelCopy(request, handler, ResultAdapter(0, function))
        } catch (e: Exception) {
            // A synchronous throw is reported through the same callback with code -1, so the
            // suspended attempt still resumes.
            function(PixelCopyResult(-1, e))
        }
    }
}

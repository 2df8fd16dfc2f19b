/*
 * Turns a legacy draw capture into an outcome: the renderer processes the request and bitmap into
 * a cache key, returned with the bitmap, recycler and the LEGACY_DRAW copy mode.
 */
package app.capture4

import android.graphics.Bitmap
import app.capture5.LegacyViewRenderer
import kotlinx.coroutines.CoroutineScope

internal class LegacyCaptureContinuation(
    private val captureConfig: LegacyViewRenderer,
    private val parent: CaptureRequest,
    private val bitmap: Bitmap,
    private val recycler: (Bitmap) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope): CaptureOutcome {
        val cacheKey = captureConfig.process(parent, bitmap)
        return CaptureOutcome(
            cacheKey,
            bitmap,
            recycler,
            CopyMode.LEGACY_DRAW,
            parent
        )
    }
}

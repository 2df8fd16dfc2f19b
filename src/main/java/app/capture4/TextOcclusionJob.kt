/*
 * Applies AI text occlusion to a captured frame on the default dispatcher, suspending until the
 * text engine reports that it has finished detecting text boxes in the bitmap.
 */
package app.capture4

import android.graphics.Bitmap
import android.graphics.Canvas
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamOcclusion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal suspend fun runOcclusion(engine: OcclusionRenderer, canvas: Canvas, bitmap: Bitmap, occlusion: UXCamOcclusion) {
    // The cast happens outside the try, so an occlusion of another type throws to the caller.
    val aiOcclusion = occlusion as UXCamAITextOcclusion
    withContext(Dispatchers.Default) {
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val textEngine = engine.aiTextEngine
                if (textEngine == null) {
                    // Without a text engine, the coroutine resumes at once and no detection runs.
                    cont.resume(Unit)
                } else {
                    textEngine.detectTextBoundingBoxes(bitmap, aiOcclusion.language, BlockDrawContinuation(engine, cont, canvas)) { cont.resume(Unit) }
                }
            }
        } catch (ex: Exception) {
            // Detection errors are logged and swallowed, so the caller continues with whatever has
            // been drawn.
            engine.logger.debug("error: ${ex.message}")
        }
    }
}

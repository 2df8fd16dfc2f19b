/*
 * Runs one capture: the pipeline transforms the request, the source processes it against the
 * bitmap, and the result is packaged as an outcome.
 */
package app.capture4

import android.graphics.Bitmap
import app.capture2.CapturePipeline

internal class CaptureCoroutine(
    private val pipeline: CapturePipeline,
    private val bitmap: Bitmap,
    private val source: CaptureSource,
    private val request: CaptureRequest,
    private val options: CaptureOptions,
    private val callback: (CaptureOutcome) -> Unit,
) {
    suspend fun create(): CaptureOutcome {
        val req = pipeline.withTransform(request, options)
        val data = source.process(req, bitmap)
        val method = pipeline.resolveCopyMode(source)
        // The outcome holds the transformed request, not the original one.
        return CaptureOutcome(data, bitmap, callback, method, req)
    }
}

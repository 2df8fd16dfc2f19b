package app.capture4

import android.graphics.Bitmap

/**
 * Draws the request's windows into the bitmap and returns the captured frame, or the failure.
 */
interface FrameProcessor {
    suspend fun process(frameCaptureRequest: FrameCaptureRequest, bitmap: Bitmap): Result<CapturedFrame>
}

package app.capture5

import android.graphics.Bitmap
import app.capture4.OcclusionSnapshot
import app.errors.CaptureException

/** How a PixelCopy of the main window ended. */
sealed class PixelCopyState

class CaptureSuccess(@JvmField val bitmap: Bitmap) : PixelCopyState()

/** code is the last PixelCopy result code, or -1 when no copy was made. */
class CaptureFailure(
    @JvmField val error: CaptureException,
    @JvmField val code: Int,
    @JvmField val attempts: Int,
) : PixelCopyState()

/** What the PixelCopy pipeline hands back: the outcome and the occlusion snapshot taken for it. */
data class PixelCopyCapturePayload(
    @JvmField val outcome: PixelCopyState,
    @JvmField val before: OcclusionSnapshot?,
)

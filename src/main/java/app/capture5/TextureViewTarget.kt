package app.capture5

import android.view.TextureView
import app.capture4.PixelCopyCapture

/** The current content of a TextureView, or null when it has none yet. Main thread only. */
internal fun captureTextureViewTarget(
    capture: OverlayCapture,
    view: TextureView,
): CapturedSurface? = PixelCopyCapture.captureTextureView(view)?.let { CapturedSurface(it) }

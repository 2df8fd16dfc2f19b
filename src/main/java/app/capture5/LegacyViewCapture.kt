package app.capture5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManager
import app.capture4.FrameCaptureRequest
import app.capture4.OcclusionSnapshot

/**
 * Draws every window root of the request onto the canvas with View.draw, bottom window first, each
 * at its place relative to the first root and scaled to the bitmap. Secure windows are left out.
 * Returns the occlusion snapshot taken before drawing, or null when there is none. Runs on the
 * main thread.
 */
internal fun legacyViewCapture(
    request: FrameCaptureRequest,
    canvas: Canvas,
    renderer: LegacyViewRenderer,
    bitmap: Bitmap,
): OcclusionSnapshot? {
    val snapshot =
        try {
            request.occlusionSnapshotProvider?.buildSnapshot(request)
        } catch (_: Exception) {
            null
        }
    val roots = request.viewRoots.filterIsInstance<app.window.RootData>()
    val base = roots.firstOrNull() ?: return snapshot
    // The bitmap may be smaller than the window, e.g. 540 px wide for a 1080 px window gives 0.5.
    val scale = if (base.view.width > 0) bitmap.width.toFloat() / base.view.width else request.scalingFactor
    for (root in roots) {
        if ((root.params.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0) continue
        val save = canvas.save()
        try {
            canvas.translate(
                (root.winFrame.left - base.winFrame.left) * scale,
                (root.winFrame.top - base.winFrame.top) * scale,
            )
            LegacyViewRenderer.drawWindow(renderer, canvas, bitmap, root.view, scale)
        } finally {
            canvas.restoreToCount(save)
        }
    }
    return snapshot
}

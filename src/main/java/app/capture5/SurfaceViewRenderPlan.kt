package app.capture5

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View

/** A SurfaceView or TextureView to be drawn into a capture, and its bounds in screen pixels. */
data class SurfaceViewRenderPlan(val view: View, val bounds: Rect)

/** The copied content of one SurfaceView or TextureView. */
data class CapturedSurface(val bitmap: Bitmap)

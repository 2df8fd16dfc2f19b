package app.overlay

import android.graphics.Rect
import android.graphics.Region

/**
 * Areas that overlays cover in a frame: the regions of overlay views, and plain rects on screen.
 */
class OverlayRegions(
    val viewRegions: List<Region>,
    val screenRects: List<Rect>,
)

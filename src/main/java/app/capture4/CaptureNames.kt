package app.capture4

import bands.BandRects

/*
 * The names OcclusionRenderer gives to classes of this package that are written under other names.
 */
typealias ViewOcclusionRect = OcclusionRectSnapshot
typealias ComposableRect = ComposeRectSnapshot
typealias WebViewRectInfo = BandRects
typealias WebViewRect = BandRects

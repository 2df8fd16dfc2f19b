package app.capture4

import bands.BandRects

/*
 * The names OcclusionRenderer gives to classes of this package that are written under other names.
 */
typealias ViewOcclusionRect = OcclusionRectSnapshot
typealias ComposableRect = ComposeRectSnapshot
typealias WebViewRectInfo = BandRects
typealias WebViewRect = BandRects

/*
 * The names CaptureCoroutine and CaptureWithTimeout give to the capture pipeline's types: the
 * source a frame is drawn with, the request, and the options transform (the snapshot provider
 * the request's occlusion snapshots are taken through).
 */
typealias CaptureSource = FrameProcessor
typealias CaptureRequest = FrameCaptureRequest
typealias CaptureOptions = SnapshotProvider

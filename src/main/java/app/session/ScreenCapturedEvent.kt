package app.session

/**
 * The first captured frame of a screen: the screen id, the frame's session time in milliseconds and
 * its frame time in monotonic nanoseconds.
 */
internal class ScreenCapturedEvent(val screenId: Long, val sessionTimeMs: Long, val frameTimeNanos: Long)

/**
 * Receives a ScreenCaptureManager's [ScreenCapturedEvent]s.
 */
internal fun interface ScreenCaptureListener {
    fun onScreenCaptured(event: ScreenCapturedEvent)
}

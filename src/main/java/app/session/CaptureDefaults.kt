package app.session

import kotlinx.coroutines.Dispatchers

/**
 * What a ScreenCaptureManager runs on: the default and IO dispatchers for capture work, and the
 * frame clock (monotonic nanoseconds) that stamps each capture.
 */
internal object CaptureDefaults {
    val primary = Dispatchers.Default
    val io = Dispatchers.IO
    val main = ClockSource
}

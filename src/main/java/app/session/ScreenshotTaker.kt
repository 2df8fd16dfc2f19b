package app.session

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The capture gates of a ScreenCaptureManager: view roots that hold back frame capture while one of
 * them is not ready (captureFrameTask waits at most two seconds for them).
 */
internal object ScreenshotTaker {
    val viewRoots: MutableSet<CaptureGate> = CopyOnWriteArraySet()
}

/**
 * A view root that frame capture waits for; describe() names it in the skip reason.
 */
interface CaptureGate {
    fun isReady(): Boolean

    fun describe(): String
}

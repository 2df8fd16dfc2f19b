package net

import android.os.SystemClock
import app.capture4.OcclusionConfig
import app.capture4.OcclusionRenderer
import app.capture4.WebViewPushSource
import app.occlusion.OcclusionEngine
import app.session.ArrayPool
import app.webview2.OcclusionPipeline
import logging.DebugLogger

/**
 * Builds the occlusion renderer of the pipeline from the occlusion engine's parts, and counts the
 * frames captured since the caches were last invalidated.
 */
object NetworkUtils {
    /** Frames captured; OcclusionPipeline.invalidateCaches resets it. */
    @JvmField
    @Volatile
    var captureCount = 0

    /** Uptime of the last capture, 0 before the first. */
    @JvmField
    @Volatile
    var lastCaptureTime = 0L

    /** Counts one capture, taken now. */
    @JvmStatic
    fun recordCapture() {
        captureCount++
        lastCaptureTime = SystemClock.uptimeMillis()
    }

    /**
     * A renderer over the engine's sensitive views, composables and pending rects, its AI text
     * engine, and the WebView layouts the pipeline's tracker keeps.
     */
    @JvmStatic
    fun createRenderer(logger: DebugLogger, config: OcclusionConfig): OcclusionRenderer {
        val engine = OcclusionEngine.getInstance()
        return OcclusionRenderer(
            engine.viewRegistry,
            engine.composableTracker(),
            engine.screenshotState,
            ArrayPool(26),
            engine.aiTextEngine,
            logger,
            config,
            TrackerPushSource,
        )
    }

    /** The layouts the WebView agents pushed, as the pipeline's LayoutCache holds them. */
    private object TrackerPushSource : WebViewPushSource {
        override fun latestPush(webViewId: Int): Any? = OcclusionPipeline.getInstance().getTracker().layouts[webViewId]

        override fun previousLayoutRectCount(webViewId: Int): Int =
            OcclusionPipeline.getInstance().getTracker().countKeptRects(SystemClock.uptimeMillis(), webViewId)
    }
}

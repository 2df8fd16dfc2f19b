package webview.inject

import app.pagelayout.DocumentStateUpdate
import app.webview.WebViewStamper
import app.webview2.OcclusionPipeline
import cache.FrameCache
import android.app.Activity
import android.os.SystemClock
import android.webkit.WebView
import kotlinx.coroutines.withTimeoutOrNull
import bands.BandRects
import app.frames.FrameSnapshot

/**
 * Measures [webView] up to twice, each measure bounded by the stamper's
 * timeout, and returns the rects the stamper selects from the snapshots.
 * Falls back to the cached rects when the first measure yields nothing or
 * anything throws.
 */
internal suspend fun scanWebViewRects(
    stamper: WebViewStamper,
    activity: Activity,
    webView: WebView,
    fullScan: Boolean,
): BandRects? {
    val timeout = stamper.total
    val lastKnownGood = stamper.secondary as FrameCache?
    try {
        // The identity hash keys both the rect cache and the document tracker per WebView
        // instance.
        val hash = System.identityHashCode(webView)
        val expectedUrl = webView.url
        val window = ArrayList<FrameSnapshot>()

        // A null here means the first measure timed out or the script could not start. In that
        // case the result is a copy of the cached rects for this WebView instance, or null if none
        // are cached.
        val first = withTimeoutOrNull(timeout) {
            measureWebViewJs(stamper, activity, webView, fullScan)
        } ?: return lastKnownGood?.latest(hash)?.let { FrameCache.copyOf(it) }
        window.add(first)

        // This is taken after the first measure and passed to selection together with both
        // snapshots.
        val bridgeStartedAt = SystemClock.uptimeMillis()
        val second = withTimeoutOrNull(timeout) {
            measureWebViewJs(stamper, activity, webView, fullScan)
        }
        if (second != null) {
            window.add(second)
            if (WebViewStamper.isUnstable(stamper, window)) {
                // Reuse the cached rects when there are any; otherwise select as usual.
                lastKnownGood?.latest(hash)?.let { return FrameCache.copyOf(it) }
            }
            return WebViewStamper.closestFrame(stamper, hash, expectedUrl, window, bridgeStartedAt)?.also {
                // Only results not retained from the cache are marked answered and cached.
                if (!it.retained) {
                    markAnswered(hash)
                    lastKnownGood?.store(hash, it)
                }
            }
        }

        // Reached only when the second measure timed out or gave null, so the choice is made from
        // the first snapshot alone.
        val last = WebViewStamper.closestFrame(stamper, hash, expectedUrl, window, bridgeStartedAt)
            ?: return null
        markAnswered(hash)
        return last
    } catch (e: Exception) {
        // Any exception falls back to a copy of the cached rects for this instance.
        return lastKnownGood?.latest(System.identityHashCode(webView))?.let { FrameCache.copyOf(it) }
    }
}

private fun markAnswered(hash: Int) {
    // A tracker failure is swallowed so it never changes the returned rects.
    runCatching { OcclusionPipeline.getInstance().getTracker().updateState(hash, DocumentStateUpdate.MARK_ANSWERED) }
}

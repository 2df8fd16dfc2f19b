package webview.inject

import app.webview.WebViewStamper
import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import bands.BandRects

/** Scans every WebView in [webViews] concurrently; null results are dropped. */
internal suspend fun scanAllWebViews(
    webViews: ArrayList<WebView>,
    stamper: WebViewStamper,
    activity: Activity,
    fullScan: Boolean,
): List<BandRects> = coroutineScope {
    // All scans share the main thread, so they interleave only while waiting for script callbacks.
    // Results keep input order, minus nulls.
    webViews.map { wv ->
        async {
            scanOneWebView(stamper, activity, wv, fullScan)
        }
    }.awaitAll().filterNotNull()
}

package webview.inject

import app.webview.WebViewStamper
import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bands.BandRects

/** Runs [scanWebViewRects] for one WebView on the main thread. */
internal suspend fun scanOneWebView(
    stamper: WebViewStamper,
    activity: Activity,
    webView: WebView,
    fullScan: Boolean,
): BandRects? = withContext(Dispatchers.Main) {
    // WebView calls such as url and evaluateJavascript must happen on the UI thread.
    scanWebViewRects(stamper, activity, webView, fullScan)
}

package webview.inject

import app.webview.WebViewStamper
import android.app.Activity
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Marshals [collectOcclusionRects] onto the main thread and returns its result. */
internal suspend fun startOcclusionScan(
    views: List<View>,
    stamper: WebViewStamper,
    activity: Activity,
    fullScan: Boolean,
): Any? {
    // The value is always the List<BandRects> from collectOcclusionRects, only typed as Any?.
    return withContext(Dispatchers.Main) {
        collectOcclusionRects(views, stamper, activity, fullScan)
    }
}

package webview.inject

import app.capture4.FeatureFlags
import app.webview.WebViewStamper
import android.app.Activity
import android.util.Log
import android.view.View
import android.webkit.WebView
import bands.BandRects
import views.ViewTree

/**
 * Finds WebViews beneath views and returns their rects. Returns empty when there are none or when
 * the marker-based path is enabled.
 */
internal suspend fun collectOcclusionRects(
    views: List<View>,
    stamper: WebViewStamper,
    activity: Activity,
    fullScan: Boolean,
): List<BandRects> {
    val allWebViews = ArrayList<WebView>()
    for (view in views) {
        ViewTree.collectWebViews(view, allWebViews)
    }
    // With no WebViews, neither the stamper nor the scanner is invoked.
    if (allWebViews.isEmpty()) return emptyList()

    if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) {
        val kind = "SCAN webViews=${allWebViews.size}"
        Log.d("Recorder-FrameLock", "SKIP $kind")
    }

    if (FeatureFlags.isFeatureEnabled("marker_based_occlusion")) {
        // The stamper handles the WebViews itself; no rects are returned here.
        stamper.processWebViews(activity, allWebViews, fullScan)
        return emptyList()
    }

    return scanAllWebViews(allWebViews, stamper, activity, fullScan)
}

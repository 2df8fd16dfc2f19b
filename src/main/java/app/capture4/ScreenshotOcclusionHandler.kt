/*
 * Adapts a CaptureTask to the snapshot provider interfaces by turning frame capture requests into
 * occlusion snapshots through the task's occlusion engine. WebView rects are captured only when
 * the webview_occlusion_new_pipeline_enabled flag is on and webViewStamper is non-null. Every
 * entry point except captureSnapshot turns any exception into null.
 */
package app.capture4

import app.compose.RootHelper
import app.window.RootData
import app.tasks.CaptureTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScreenshotOcclusionHandler(
    private val host: CaptureTask
) : SnapshotProvider, RootSnapshotProvider {

    override fun buildSnapshot(request: FrameCaptureRequest): OcclusionSnapshot? = try {
        val prepared = host.prepareRequest(request)
        // Sensitive rules apply only when both callback and registry are set; otherwise the
        // prepared request reaches the engine without that step.
        if (host.callback != null && host.registry != null) {
            host.applySensitiveRules(prepared)
        }
        host.occlusionEngine.createSnapshot(prepared, null, false)
    } catch (ex: Exception) {
        null
    }

    override suspend fun awaitSnapshot(request: FrameCaptureRequest): OcclusionSnapshot? = try {
        // The probe runs on the main dispatcher, immediately if already there, and finishes before
        // the WebView and view-based steps start.
        if (host.callback != null && host.registry != null) {
            withContext(Dispatchers.Main.immediate) {
                runProbe(request, host)
            }
        }
        val webViews = if (!FeatureFlags.isFeatureEnabled("webview_occlusion_new_pipeline_enabled") || host.webViewStamper == null) {
            null
        } else {
            host.captureWebViews(request)
        }
        val viewBased = host.occlusionEngine.snapshotOcclusions(request)
        // If the engine returns null, the result is null even when WebView rects were captured.
        viewBased?.copy(webViewRects = webViews)
    } catch (ex: Exception) {
        null
    }

    override suspend fun captureSnapshot(request: FrameCaptureRequest): List<WebViewRect>? {
        return if (FeatureFlags.isFeatureEnabled("webview_occlusion_new_pipeline_enabled") && host.webViewStamper != null) {
            host.captureWebViews(request)
        } else {
            null
        }
    }

    override fun buildRootSnapshot(request: FrameCaptureRequest, rootData: RootData): OcclusionRootSnapshot? = try {
        val composeRequest = request.copy(composeComponents = RootHelper.collectComposeComponents(rootData))
        host.occlusionEngine.collectViewRects(composeRequest).firstOrNull()
    } catch (ex: Exception) {
        null
    }
}

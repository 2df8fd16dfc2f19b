package app.tasks

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.capture4.FrameCaptureRequest
import app.capture4.OcclusionRenderer
import app.capture4.copy
import app.compose.RootHelper
import app.webview.WebViewStamper
import bands.BandRects
import sensitive.view.SensitiveViewRegistry
import webview.inject.WindowTarget

/**
 * What an occlusion snapshot is taken with: the occlusion engine, the sensitive view registry and
 * the WebView stamper, plus the capture callback and logger it was set up with (callback and
 * registry both set means the app's sensitive rules apply). kind is the creator's tag.
 */
class CaptureTask(
    @JvmField val occlusionEngine: OcclusionRenderer,
    @JvmField val callback: Any?,
    @JvmField val registry: SensitiveViewRegistry?,
    @JvmField val logger: Any?,
    @JvmField val webViewStamper: WebViewStamper?,
    @JvmField val kind: Int,
) {

    /** The request with the Compose hosts of all its windows, when there are any. */
    fun prepareRequest(request: FrameCaptureRequest): FrameCaptureRequest {
        val components = request.viewRoots.flatMap { RootHelper.collectComposeComponents(it) }
        return if (components.isEmpty()) request else request.copy(composeComponents = components)
    }

    /**
     * With occludeAllTextFields set, every shown text field of each window is registered as an
     * automatically found sensitive view of that window. Reads the view tree, so main thread only.
     */
    fun applySensitiveRules(request: FrameCaptureRequest) {
        val registry = registry ?: return
        if (!request.occlusionPreferences.occludeAllTextFields) return
        for (root in request.viewRoots) {
            val fields = LinkedHashSet<View>()
            collectTextFields(root.view, fields)
            if (fields.isNotEmpty()) {
                registry.registerAutoViews(WindowTarget(root.view.rootView), fields)
            }
        }
    }

    /**
     * The WebView rects of the request's windows from the stamper, within the overlay capture
     * budget; empty without a stamper.
     */
    suspend fun captureWebViews(request: FrameCaptureRequest): List<BandRects> {
        val stamper = webViewStamper ?: return emptyList()
        val views = ArrayList<View>()
        for (root in request.viewRoots) views.add(root.view)
        val frames = stamper.collectFrames(request.activity, views, request.occlusionPreferences.occludeAllTextFields, WEB_VIEW_BUDGET_MS)
        return frames.filterIsInstance<BandRects>()
    }

    private fun collectTextFields(view: View, found: MutableSet<View>) {
        if (!view.isShown) return
        if (view is EditText) {
            found.add(view)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTextFields(view.getChildAt(i), found)
        }
    }

    private companion object {
        /** The overlay capture budget of the default OrchestratorConfig. */
        const val WEB_VIEW_BUDGET_MS = 750L
    }
}

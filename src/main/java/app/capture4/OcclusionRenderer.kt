/*
 * Paints occlusion masks, blurs and placeholders onto captured screen bitmaps. Sensitive views,
 * composables and WebView bands are first gathered into an OcclusionSnapshot by createSnapshot or
 * snapshotOcclusions. paint then draws, in order, the window views, the composables, the WebViews,
 * the rects queued for the frame, the frame's direct rects and the keyboard. Each rect is moved
 * from screen or window coordinates to bitmap pixels according to the frame's capture method
 * ("PixelCopy", "LegacyDraw" or any other). rectCache keeps each view's last good rect as a
 * fallback, and the state holder's pendingRects are drained by every non-full-screen paint. Blurs
 * go through one BlurEngine on downscaled copies, and a solid fill in the occlusion colour
 * replaces any blur that fails.
 */
package app.capture4

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.os.SystemClock
import android.support.v4.media.session.StretchGeometry
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.blur.BlurEngine
import app.callback.BlurResultCallback
import occlusion.ComposableTracker
import app.pagelayout.FrameLockLogger
import app.keyboard.KeyboardSuppression
import logging.DebugLogger
import app.overlay.OverlayRegions
import app.overlay.WebViewContextInfo
import sensitive.view.SensitiveViewRegistry
import webview.inject.ViewOcclusion
import webview.inject.WindowTarget
import app.session.AppLifecycleEvent
import app.session.ArrayPool
import app.state.ScreenshotStateHolder
import app.support.AbstractQueryOp
import app.support.CompatUtils
import app.touch.StretchTally
import app.touch.TouchTargetInput
import app.touch.TouchTiming
import app.touch.WindowInfo
import app.touch.NetworkUtils
import views.ViewTree
import activitycapture.ActivityCapturer
import bands.BandRects
import results.ResultSink
import app.agent.CanvasMapping as ScaleTransform
import app.window.RootData
import com.uxcam.screenaction.models.OccludeComposable
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.model.UXCamOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * Holds the paints and caches shared by all frames, so one instance serves every capture. Its
 * drawing methods write straight into the bitmap behind the canvas they are given.
 */
class OcclusionRenderer(
    private val sensitiveViewRegistry: SensitiveViewRegistry,
    private val composableTracker: ComposableTracker,
    screenshotStateHolder: ScreenshotStateHolder,
    private val occlusionRules: ArrayPool,
    internal val aiTextEngine: AITextOcclusionEngine?,
    @JvmField internal val logger: DebugLogger,
    private val config: OcclusionConfig,
    private val webViewPushSource: WebViewPushSource
) {
    /**
     * Source of pendingRects, which drawCachedRects paints and then empties on every
     * non-full-screen paint.
     */
    private val screenshotState = screenshotStateHolder
    /**
     * Every blur in this class goes through this engine. Its result reports whether the blur was
     * applied, the backend that did it and any downscale factor.
     */
    private val renderCache = BlurEngine()
    /**
     * Read only by collectTags, which turns the context's tags into a trimmed, de-duplicated list.
     */
    private val contextSupplier: () -> WebViewContextInfo? = FrameCaptureManager.webViewContext
    /**
     * Solid fill in the configured occlusion colour. Every mask rect is drawn with it, and
     * blurWebViews falls back to it when a blur fails.
     */
    @JvmField internal val overlayPaint = Paint().apply {
        color = config.occlusionColor
        style = Paint.Style.FILL
    }
    /**
     * FILTER_BITMAP smooths the downscaled copies when blurBitmapRegions scales them down and back
     * up.
     */
    private val blurPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Fill for the keyboard placeholder box drawn by drawKeyboardOverlay.
     */
    private val placeholderPaint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.FILL
    }
    /**
     * Draws the "Keyboard" label at a 16 px text size, centred in each placeholder box.
     */
    private val labelPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        textSize = 16f
    }
    /**
     * Weak keys let an entry go once its view is collected. buildViewRect returns the stored rect
     * when a view cannot be measured, and removes it when the view is hidden or off-window.
     */
    private val rectCache = WeakHashMap<View, ViewOcclusionRect>()
    /**
     * Supplies per-view edge timestamps to the touch-region builder, for both scroll parents and
     * composable hosts.
     */
    private val arrayPool = ArrayPool(26)
    /**
     * One ComposeMovement per composable host view. It holds hash signatures of the composables'
     * vertical and horizontal edges, kept current by getLayoutState.
     */
    private val layoutCache = WeakHashMap<View, ComposeMovement>()

    /**
     * Decides the WebViews of a frame from its marker. A frame that would need the whole frame
     * protected is not painted: the capture waits for a later frame.
     */
    private val frameResolver = FrameResolver(logger, ResultSink { outcome -> outcome.hasInvalidRect })

    /**
     * Covers the whole frame with one effect. An overlay paints on the calling thread. A blur and
     * an AI text pass run on the Default dispatcher and change the bitmap in place. The AI text
     * pass is skipped when it is disabled or no engine is present, and any other effect type
     * paints nothing.
     */
    suspend fun applyOcclusion(canvas: Canvas, bitmap: Bitmap, effect: UXCamOcclusion, activity: Activity) {
        when {
            effect is UXCamOverlay -> {
                // drawColor fills the whole canvas clip, which for a canvas built on the bitmap is
                // the whole frame.
                canvas.drawColor(effect.color)
            }
            effect is UXCamBlur -> withContext(Dispatchers.Default) { blurOcclusionContinuation(effect, activity, bitmap) }
            effect is UXCamAITextOcclusion -> {
                val shouldApply = config.enableAITextOcclusion && aiTextEngine != null
                // When the pass is disabled this branch paints nothing. paint checks the same
                // condition before calling and uses fallbackWholeFrame instead.
                if (shouldApply) withContext(Dispatchers.Default) { runOcclusion(this@OcclusionRenderer, canvas, bitmap, effect) }
            }
        }
    }

    /**
     * Collects only view rects, on the main thread, and sizes the content by the display metrics
     * rather than by any window frame.
     */
    suspend fun snapshotOcclusions(request: FrameCaptureRequest): OcclusionSnapshot {
        val roots = loadWindowRects(request)
        val metrics = request.activity.resources.displayMetrics
        // Mask 2|4|8|16|128: no compose rects, captured now, no scroll state, WebView rects or bands.
        return OcclusionSnapshot(
            roots,
            null,
            0L,
            null,
            null,
            metrics.widthPixels.toFloat(),
            metrics.heightPixels.toFloat(),
            null,
            158
        )
    }

    /**
     * True only when the rect lies wholly outside (0,0)-(contentW,contentH). An edge that merely
     * touches counts as outside: bottom = 0 or top = contentH returns true, while a rect from
     * (-10,-10) to (1,1) is kept.
     */
    private fun isNotOnScreen(rect: RectF, contentW: Float, contentH: Float): Boolean {
        return rect.bottom <= 0f || rect.top >= contentH ||
            rect.right <= 0f || rect.left >= contentW
    }

    /**
     * Builds a snapshot of the view, composable and band rects for the current frame, sized by the
     * display metrics. checkComposables both enables the composable pass and chooses the phase
     * label in the band diagnostics. A failure in either pass leaves only that part null.
     */
    fun createSnapshot(request: FrameCaptureRequest, webViewRects: ArrayList<WebViewRectInfo>?, checkComposables: Boolean): OcclusionSnapshot {
        val rootRects = collectViewRects(request)
        val metrics = request.activity.resources.displayMetrics
        val contentW = metrics.widthPixels.toFloat()
        val contentH = metrics.heightPixels.toFloat()
        val composeRects = if (checkComposables) {
            val movements = try {
                // refresh must run before occludedComposables so the positions read match the
                // current view roots.
                composableTracker.refresh(request.viewRoots)
                composableTracker.occludedComposables()
            } catch (e: Exception) {
                null
            }
            // Both a failed read and an empty list give null compose rects, and
            // drawComposableRects then reads the tracker live.
            if (movements != null && movements.isNotEmpty()) buildComposeResult(request, movements, contentW, contentH) else null
        } else null
        val bands = if (FeatureFlags.isFeatureEnabled("marker_based_occlusion")) {
            try {
                val phase = if (checkComposables) "marker-draw" else "onPreDraw"
                val candidates = ArrayList<View>(2)
                for (rootData in request.viewRoots) {
                    ViewTree.collectWebViews(rootData.view, candidates)
                }
                val webViews = ViewTree.visibleWebViews(candidates)
                // An empty list means no visible WebView, which differs from null, the result when
                // building the bands failed.
                if (webViews.isEmpty()) emptyList<BandRects>()
                else {
                    val timestamp = SystemClock.uptimeMillis()
                    // Bands are built from the visible WebViews, the source's latest push lookup
                    // and this uptime timestamp.
                    val markerRects = ViewTree.buildBands(webViews, webViewPushSource::latestPush, timestamp)
                    if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) {
                        // The logger gets its own copy of the list, so the returned bands are not
                        // shared with it.
                        FrameLockLogger.logBands(ArrayList(markerRects), phase, webViewPushSource::previousLayoutRectCount)
                    }
                    markerRects
                }
            } catch (e: Exception) {
                null
            }
        } else null
        // Mask 4|8: captured now, no scroll state.
        return OcclusionSnapshot(
            rootRects,
            composeRects,
            0L,
            null,
            webViewRects,
            contentW,
            contentH,
            bands,
            12
        )
    }

    /**
     * Hashes the edges of all movements with the 17/31 fold over raw float bits, wrapping on Int
     * overflow. For one movement the vertical value is (17*31 + bits(y))*31 + bits(bottom). The
     * entry is created on first use, and each signature is written only when it differs from the
     * stored one.
     */
    private fun getLayoutState(key: View, movements: List<OccludeComposable>): ComposeMovement {
        val verticalHash = movements.fold(17) { acc, movement -> (acc * 31 + movement.y.toRawBits()) * 31 + movement.bottom.toRawBits() }
        val horizontalHash = movements.fold(17) { acc, movement -> (acc * 31 + movement.x.toRawBits()) * 31 + movement.right.toRawBits() }
        return layoutCache.getOrPut(key) { ComposeMovement() }.apply {
            if (verticalSignature != verticalHash) verticalSignature = verticalHash
            if (horizontalSignature != horizontalHash) horizontalSignature = horizontalHash
        }
    }

    /**
     * Measures one registered sensitive view in the given window and caches the result. A hidden
     * view, or one not under this root, or one wholly outside the window content yields null and
     * loses its cached rect. A failed location call or a zero size yields the last cached rect,
     * which may itself be null.
     */
    private fun buildViewRect(
        item: ViewOcclusion,
        rootData: RootData,
        contentW: Float,
        contentH: Float
    ): ViewOcclusionRect? {
        val view = item.view
        // A view whose rootView differs from this root's rootView is in another window or
        // detached, so this root does not mask it.
        if (!view.isShown || view.visibility != View.VISIBLE || view.rootView != rootData.view.rootView) {
            rectCache.remove(view)
            return null
        }
        // buf receives the location on screen and winBuf the location in the window; both rects
        // reuse the same width and height.
        val buf = IntArray(2)
        val winBuf = IntArray(2)
        val root = rootData.view.rootView
        val size = try {
            view.getLocationOnScreen(buf)
            view.getLocationInWindow(winBuf)
            val rootBuf = IntArray(2)
            root.getLocationOnScreen(rootBuf)
            Pair(view.width, view.height)
        } catch (e: Throwable) {
            val cached = rectCache[view]
            if (cached != null) {
                Log.d("ScreenGuard_Occlusion", "[ViewBased] Using cached rect (location failure) view=${view::class.java.name} id=${System.identityHashCode(view)} cached=${cached.windowRect}")
            }
            return cached
        }
        val (w, h) = size
        // A zero size, as during layout, keeps the previous mask instead of dropping it for this
        // frame.
        if (w <= 0 || h <= 0) return rectCache[view]
        // The test uses window coordinates because collectViewRects passes the window frame size.
        // In a 1080x2400 window, a view at window y 2400 has top >= contentH and is dropped. The
        // test is skipped when the size is unknown (<= 0).
        if (contentW > 0 && contentH > 0) {
            val windowLeft = winBuf[0].toFloat()
            val windowTop = winBuf[1].toFloat()
            if (isNotOnScreen(RectF(windowLeft, windowTop, windowLeft + w, windowTop + h), contentW, contentH)) {
                rectCache.remove(view)
                return null
            }
        }
        val screenRect = RectF(buf[0].toFloat(), buf[1].toFloat(), (buf[0] + w).toFloat(), (buf[1] + h).toFloat())
        val windowRect = RectF(winBuf[0].toFloat(), winBuf[1].toFloat(), (winBuf[0] + w).toFloat(), (winBuf[1] + h).toFloat())
        // A failing class lookup is logged as "unknown" and does not drop the rect.
        val className = try { view::class.java.name } catch (e: Throwable) { "unknown" }
        val id = System.identityHashCode(view)
        val options = item.type
        val scrollStubs = try {
            val scrollables = AbstractQueryOp.findScrollableParents(view)
            if (scrollables.isEmpty()) emptyList<WindowInfo>()
            else {
                val timestamp = SystemClock.uptimeMillis()
                // Timing is flagged active only while pointerCount is above zero; lastUpTimeMs is
                // passed as the interval either way.
                val timingEnabled = NetworkUtils.pointerCount > 0
                val intervalMs = NetworkUtils.lastUpTimeMs
                val timing = TouchTiming(intervalMs, timingEnabled)
                val loc = IntArray(2)
                val regions = ArrayList<WindowInfo>()
                for (scrollable in scrollables) {
                    scrollable.getLocationOnScreen(loc)
                    // Each flag is true when the scrollable cannot scroll further that way, that
                    // is, when it rests at that edge.
                    val canTop = !scrollable.canScrollVertically(-1)
                    val canBottom = !scrollable.canScrollVertically(1)
                    val canLeft = !scrollable.canScrollHorizontally(-1)
                    val canRight = !scrollable.canScrollHorizontally(1)
                    val rawRect = RectF(loc[0].toFloat(), loc[1].toFloat(), (loc[0] + scrollable.width).toFloat(), (loc[1] + scrollable.height).toFloat())
                    // The four edge flags and this timestamp decide the edge times recorded for
                    // this scrollable.
                    val scrollRects = arrayPool.edgeTimestamps(scrollable, canTop, canBottom, timestamp, canLeft, canRight)
                    val input = TouchTargetInput(rawRect, canTop, canBottom, scrollRects, canLeft, canRight, null, null)
                    // Three dp in pixels (density times 3), or 0 when the resources cannot be
                    // read.
                    val density3 = try { scrollable.resources.displayMetrics.density * 3f } catch (e: Throwable) { 0f }
                    val touchRegion = CompatUtils.buildTouchTargetRegion(input, timing, timestamp, density3)
                    // A scroll parent with no touch region adds nothing, so the list may be
                    // shorter than the parents found.
                    if (touchRegion != null) regions.add(touchRegion)
                }
                regions
            }
        } catch (e: Throwable) { emptyList<WindowInfo>() }
        val result = ViewOcclusionRect(
            id,
            windowRect,
            screenRect,
            options,
            className,
            scrollStubs
        )
        // Only a fully measured rect is cached; the fallback paths above return without writing.
        rectCache[view] = result
        return result
    }

    /**
     * Gathers rects per captured window, in the order of request.viewRoots, and sizes each window
     * by its own frame. An exception in one window skips only that window. Windows with no
     * sensitive views or no surviving rect are left out.
     */
    fun collectViewRects(request: FrameCaptureRequest): ArrayList<OcclusionRootSnapshot> {
        val result = ArrayList<OcclusionRootSnapshot>()
        for (rootData in request.viewRoots) {
            try {
                val root = rootData.view.rootView
                @Suppress("UNCHECKED_CAST")
                val views = sensitiveViewRegistry.getSensitiveViews(WindowTarget(root)) as Set<ViewOcclusion>
                if (views.isEmpty()) continue
                val wl = rootData.winFrame
                // The window's width and height from its frame, the bounds used by buildViewRect's
                // on-window test.
                val winW = (wl.right - wl.left).toFloat()
                val winH = (wl.bottom - wl.top).toFloat()
                val rects = ArrayList<ViewOcclusionRect>()
                for (item in views) {
                    val rect = buildViewRect(item, rootData, winW, winH)
                    if (rect != null) rects.add(rect)
                }
                if (rects.isNotEmpty()) result.add(OcclusionRootSnapshot(rootData, rects))
            } catch (e: Exception) {}
        }
        return result
    }

    suspend fun loadWindowRects(request: FrameCaptureRequest): ArrayList<OcclusionRootSnapshot> {
        val result = ArrayList<OcclusionRootSnapshot>()
        // View location and visibility calls belong on the main thread. Main.immediate runs inline
        // when already there, and the result is filled inside the block before it is returned.
        withContext(Dispatchers.Main.immediate) {
            result.addAll(collectViewRects(request))
        }
        return result
    }

    /**
     * Blurs each region on a downscaled copy, writes the copies back only if every blur succeeded,
     * and recycles the copies on every path. Any failure returns false and leaves the bitmap
     * untouched. Example: radius 50 gives a scale of 0.5, so a 200x100 region is blurred as a
     * 100x50 copy at radius 25. A radius of 25 or less keeps scale 1.
     */
    private fun blurBitmapRegions(context: Context, bitmap: Bitmap, regions: List<Rect>, radiusDp: Float): Boolean {
        var success = true
        val scaled = ArrayList<Pair<Rect, Bitmap>>(regions.size)
        try {
            for (region in regions) {
                val scaleFactor = if (radiusDp > 25f) 25f / radiusDp else 1f
                // Rounding up with a floor of 1 keeps tiny or zero-sized regions a valid bitmap
                // size.
                val w0 = max(1, ceil(region.width() * scaleFactor).toInt())
                val h0 = max(1, ceil(region.height() * scaleFactor).toInt())
                val smallBmp = Bitmap.createBitmap(w0, h0, Bitmap.Config.ARGB_8888)
                scaled.add(Pair(Rect(region), smallBmp))
                // Copies the region out of the frame, scaled down with filtering, into the small
                // bitmap.
                Canvas(smallBmp).drawBitmap(bitmap, region, Rect(0, 0, w0, h0), blurPaint)
                // The first failed blur stops the loop, so none of the regions are written back.
                if (!renderCache.blur(context, smallBmp, radiusDp * scaleFactor, config).applied) { success = false; break }
            }
            if (success) {
                val canvas = Canvas(bitmap)
                for ((rect, bmp) in scaled) {
                    // Each blurred copy is stretched back over its original region.
                    canvas.drawBitmap(bmp, Rect(0, 0, bmp.width, bmp.height), rect, blurPaint)
                }
            }
        } catch (e: Throwable) {
            success = false
        }
        // Recycling runs after the catch, so the copies are freed whether blurring succeeded,
        // failed or threw.
        for ((_, bmp) in scaled) if (!bmp.isRecycled) bmp.recycle()
        return success
    }

    /**
     * Occludes the whole frame with a 25 dp blur, or else a fill in the occlusion colour. Example:
     * at 420 dpi the radius is 65.625 px, the scale is about 0.381, and a 1080x2400 frame is
     * blurred as a 412x915 copy. The callback fires with the whole-frame bounds only when
     * something was painted.
     */
    private fun fallbackWholeFrame(request: FrameCaptureRequest, frame: CapturedFrame, callback: BlurResultCallback?): Boolean {
        val usedBlur = try {
            val regions = listOf(Rect(0, 0, frame.bitmap.width, frame.bitmap.height))
            val blurRadius = dpToPx(25f, request.activity)
            blurBitmapRegions(request.activity, frame.bitmap, regions, blurRadius)
        } catch (e: Throwable) { false }
        var success = true
        if (!usedBlur) {
            // eraseColor replaces every pixel. If it throws, a canvas drawColor is tried before
            // reporting failure.
            success = try {
                frame.bitmap.eraseColor(config.occlusionColor)
                true
            } catch (e: Throwable) {
                try {
                    Canvas(frame.bitmap).drawColor(config.occlusionColor)
                    true
                } catch (e2: Throwable) { false }
            }
        }
        if (success) callback?.onRegionsOccluded(listOf(Rect(0, 0, frame.bitmap.width, frame.bitmap.height)), usedBlur, true)
        return success
    }

    /**
     * Moves a screen rect to canvas pixels. In the LegacyDraw branch, the origin of the window
     * holding the rect is subtracted here and then added back by applyScaleAndOffset before
     * scaling. Other methods use the main window's transform, and leave the rect unchanged when no
     * transform exists.
     */
    private fun mapRectToCanvas(rect: RectF, canvas: Canvas, request: FrameCaptureRequest, method: String): RectF {
        return if (method == "LegacyDraw") {
            val root = findContainingWindow(rect, request.viewRoots)
            val shifted = if (root != null) RectF(rect.left - root.winFrame.left, rect.top - root.winFrame.top, rect.right - root.winFrame.left, rect.bottom - root.winFrame.top) else rect
            applyScaleAndOffset(shifted, canvas, root, request, method)
        } else {
            computeScaleTransform(canvas, request)?.map(rect) ?: rect
        }
    }

    /**
     * Masks each rect and reports it to the callback one at a time. The first rect that maps to a
     * non-finite or empty value, or that lies wholly outside the bitmap, throws and ends the loop
     * with false. Rects drawn before it stay drawn.
     */
    private fun drawRectList(canvas: Canvas, request: FrameCaptureRequest, frame: CapturedFrame, rects: ArrayList<RectF>, callback: BlurResultCallback): Boolean {
        var success = true
        try {
            val bounds = Rect(0, 0, frame.bitmap.width, frame.bitmap.height)
            for (rawRect in rects) {
                val mapped = mapRectToCanvas(rawRect, canvas, request, frame.metadata.captureMethod)
                if (mapped.left.isInfinite() || mapped.left.isNaN() || mapped.top.isInfinite() || mapped.top.isNaN() ||
                    mapped.right.isInfinite() || mapped.right.isNaN() || mapped.bottom.isInfinite() || mapped.bottom.isNaN() || mapped.isEmpty) {
                    throw IllegalArgumentException("Failed requirement.")
                }
                val roundedRect = Rect()
                // roundOut takes floor of left and top and ceil of right and bottom, so the mask
                // covers every partly touched pixel.
                mapped.roundOut(roundedRect)
                if (!roundedRect.intersect(bounds)) throw IllegalArgumentException("Failed requirement.")
                canvas.drawRect(roundedRect, overlayPaint)
                val singleRect = listOf(roundedRect)
                callback.onRegionsOccluded(singleRect, false, false)
            }
        } catch (e: Throwable) {
            success = false
        }
        return success
    }

    /**
     * Masks band rects with the overlay paint. For methods other than LegacyDraw the transform is
     * computed once, and a null transform sends each rect through mapRectToCanvas. An exception
     * silently stops the remaining rects, and null or empty input draws nothing.
     */
    private fun drawCapturedRects(canvas: Canvas, request: FrameCaptureRequest, frame: CapturedFrame, windowRects: List<BandRects>?, webViewEligible: Int?) {
        var retainedCount = 0
        try {
            if (windowRects.isNullOrEmpty()) return
            val method = frame.metadata.captureMethod
            val transform = if (method != "LegacyDraw") computeScaleTransform(canvas, request) else null
            val diagnosticsEnabled = FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")
            for (windowResult in windowRects) {
                if (windowResult.retained) retainedCount++
                for ((rectIndex, rect) in windowResult.rects.withIndex()) {
                    // With a transform, the rect goes straight through it; otherwise
                    // mapRectToCanvas chooses by method.
                    val mappedRect = transform?.map(rect) ?: mapRectToCanvas(rect, canvas, request, method)
                    if (diagnosticsEnabled) {
                        FrameLockLogger.logCanvas(webViewEligible, windowResult.webViewId, rectIndex, method, rect, mappedRect, transform)
                    }
                    canvas.drawRect(mappedRect, overlayPaint)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Blurs protected WebView bounds. Every region must map to finite values and overlap the
     * bitmap; the first that does not abandons the list and occludes the whole frame. Edges round
     * outward, so (10.4, 20.6, 30.2, 40.1) becomes (10, 20, 31, 41). A failed blur falls back to
     * solid fills, and the callback fires only on success.
     */
    private fun blurWebViews(canvas: Canvas, request: FrameCaptureRequest, frame: CapturedFrame, regions: List<Rect>, callback: BlurResultCallback): Boolean {
        val bitmap = frame.bitmap
        val bitmapBounds = Rect(0, 0, bitmap.width, bitmap.height)
        val validRegions = ArrayList<Rect>(regions.size)
        for (region in regions) {
            val rectF = try {
                mapRectToCanvas(RectF(region), canvas, request, frame.metadata.captureMethod)
            } catch (e: Throwable) {
                return fallbackWholeFrame(request, frame, callback)
            }
            if (rectF.left.isInfinite() || rectF.left.isNaN() || rectF.top.isInfinite() || rectF.top.isNaN() ||
                rectF.right.isInfinite() || rectF.right.isNaN() || rectF.bottom.isInfinite() || rectF.bottom.isNaN()) {
                return fallbackWholeFrame(request, frame, callback)
            }
            val roundedRect = Rect(floor(rectF.left).toInt(), floor(rectF.top).toInt(), ceil(rectF.right).toInt(), ceil(rectF.bottom).toInt())
            // intersect also clips the region to the bitmap, so the blur never reads outside it.
            if (roundedRect.intersect(bitmapBounds)) {
                validRegions.add(roundedRect)
            } else {
                return fallbackWholeFrame(request, frame, callback)
            }
        }

        // Many small regions are merged into their bounding box.
        var sortedRegions: List<Rect> = validRegions
        // Nine or more regions become one bounding box and one blur; eight or fewer are blurred
        // one by one.
        if (validRegions.size > 8) {
            val union = Rect(sortedRegions.first())
            for (region in validRegions) union.union(region)
            sortedRegions = listOf(union)
        }

        // The same 25 dp radius as the whole-frame fallback, so both blur at one strength.
        val blurRadius = dpToPx(25f, request.activity)
        val blurred = blurBitmapRegions(request.activity, bitmap, sortedRegions, blurRadius)
        var success = blurred
        if (!blurred) {
            success = try {
                for (region in sortedRegions) canvas.drawRect(RectF(region), overlayPaint)
                true
            } catch (e: Throwable) { false }
        }
        if (success) callback.onRegionsOccluded(sortedRegions, blurred, false)
        return success
    }

    /**
     * Masks view regions and screen rects through the main window's transform, or as given when
     * there is none. A rect whose drawing throws is skipped. Returns how many rects were drawn;
     * the transform is recomputed for each rect.
     */
    private fun drawMaskRects(canvas: Canvas, request: FrameCaptureRequest, overlays: OverlayRegions): Int {
        var totalRects = 0
        val paint = overlayPaint
        for (region in overlays.viewRegions) {
            try {
                val mapped = computeScaleTransform(canvas, request)?.map(RectF(region.bounds)) ?: RectF(region.bounds)
                canvas.drawRect(mapped, paint)
                totalRects++
            } catch (e: Exception) {
            }
        }
        for (screenRect in overlays.screenRects) {
            try {
                val mapped = computeScaleTransform(canvas, request)?.map(RectF(screenRect)) ?: RectF(screenRect)
                canvas.drawRect(mapped, paint)
                totalRects++
            } catch (e: Exception) {
            }
        }
        return totalRects
    }

    /**
     * Paints the rects queued in the state holder, then empties the queue in finally, so each
     * queued rect applies to one frame only, even after a failure. Null entries and rects whose
     * right or bottom is <= 0, lying wholly above or left of the origin, are skipped.
     */
    private fun drawCachedRects(canvas: Canvas, request: FrameCaptureRequest, frame: CapturedFrame) {
        val stateHolder = screenshotState as ScreenshotStateHolder
        val rects = stateHolder.pendingRects
        if (rects.isNullOrEmpty()) {
            rects.clear()
            return
        }
        try {
            val method = frame.metadata.captureMethod
            for (rect in rects) {
                if (rect == null || rect.right <= 0 || rect.bottom <= 0) continue
                var mapped = RectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
                val containingWindow = findContainingWindow(mapped, request.viewRoots)
                val winRoot = request.activity.window.decorView
                // Rects in the activity's own window, in no window, or in any capture other than
                // PixelCopy take the per-window path. A PixelCopy rect in another window uses the
                // main window's transform.
                if (containingWindow == null || containingWindow.view.rootView == winRoot.rootView || method != "PixelCopy") {
                    mapped = if (method == "LegacyDraw") mapRectToCanvas(mapped, canvas, request, method)
                    else applyScaleAndOffset(mapped, canvas, containingWindow, request, method)
                } else {
                    mapped = computeScaleTransform(canvas, request)?.map(mapped) ?: mapped
                }
                canvas.drawRect(mapped, overlayPaint)
            }
        } catch (e: Exception) {
        } finally {
            rects.clear()
        }
    }

    /**
     * Draws a grey "Keyboard" box over each keyboard rect. Nothing is drawn when the activity
     * window has FLAG_SECURE. The tracker is read on the main thread through a shared
     * KeyboardSuppression created on first use. Any exception ends the overlay quietly.
     */
    private suspend fun drawKeyboardOverlay(canvas: Canvas, request: FrameCaptureRequest, frame: CapturedFrame) {
        try {
            val isSecure = (request.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
            if (isSecure) {
                return
            }
            if (KeyboardSuppression.instance == null) {
                // Lazy creation shares one instance with loadLayoutRects, which also reads the
                // keyboard tracker.
                KeyboardSuppression.instance = KeyboardSuppression()
            }
            val job = KeyboardSuppression.instance!!.keyboardTracker()
            val kbRects = withContext(Dispatchers.Main.immediate) { monitorHost(job, request) }
            if (kbRects.isEmpty()) {
                return
            }
            val method = frame.metadata.captureMethod
            for (rect in kbRects) {
                val drawRect = RectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
                val containingWindow = findContainingWindow(drawRect, request.viewRoots)
                // Keyboard rects always take applyScaleAndOffset, using the window that holds
                // their centre or that they overlap most.
                val scaled = applyScaleAndOffset(drawRect, canvas, containingWindow, request, method)
                canvas.drawRect(scaled, placeholderPaint)
                val labelX = scaled.centerX() - labelPaint.measureText("Keyboard") / 2f
                // ascent is negative, so the baseline lands below the centre. With an ascent of
                // -15 and a descent of 4, the baseline sits 5.5 px below centerY and the text
                // looks vertically centred.
                val labelY = scaled.centerY() - (labelPaint.ascent() + labelPaint.descent()) / 2f
                canvas.drawText("Keyboard", labelX, labelY, labelPaint)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Masks each window's sensitive views. Roots come from the snapshot, the frame's refreshed
     * roots, or a fresh collection. Views almost wholly covered by an opaque window stacked above,
     * or by the keyboard, are filtered out. Each remaining rect, grown by its stretch windows, is
     * then drawn in canvas pixels.
     */
    suspend fun drawWindowOcclusions(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame,
        snapshot: OcclusionSnapshot?,
        stretchTally: StretchTally
    ) {
        val method = frame.metadata.captureMethod
        // An empty root list counts as absent, so the next source is tried.
        var roots: List<OcclusionRootSnapshot>? = snapshot?.roots?.takeIf { it.isNotEmpty() }
        val frameSnapshot = frame.occlusionSnapshot
        val refreshedRoots = frameSnapshot?.roots?.takeIf { it.isNotEmpty() }
        val refreshedIds = frameSnapshot?.refreshedRootIds
        if (roots == null) {
            roots = refreshedRoots
        } else if (refreshedRoots != null && refreshedIds != null && refreshedIds.isNotEmpty()) {
            // Roots refreshed in the frame replace the snapshot's entries for the same window.
            val replacements = refreshedRoots
                .filter { refreshedIds.contains(System.identityHashCode(it.rootData.view.rootView)) }
                .associateBy { System.identityHashCode(it.rootData.view.rootView) }
            if (replacements.isNotEmpty()) {
                // Snapshot order is kept with refreshed entries swapped in, and refreshed windows
                // the snapshot lacks are appended. With snapshot [A, B], refreshed [B', C'] and
                // ids {B, C}, the result is [A, B', C']. seen stops a window being added twice.
                val merged = ArrayList<OcclusionRootSnapshot>(roots.size + replacements.size)
                val seen = LinkedHashSet<Int>()
                for (root in roots) {
                    val id = System.identityHashCode(root.rootData.view.rootView)
                    merged.add(replacements[id] ?: root)
                    seen.add(id)
                }
                for (root in refreshedRoots) {
                    val id = System.identityHashCode(root.rootData.view.rootView)
                    if (replacements.containsKey(id) && seen.add(id)) {
                        merged.add(root)
                    }
                }
                roots = merged
            }
        }
        // With neither source, the rects are collected now on the main thread.
        val resolvedRoots = roots ?: loadWindowRects(request)
        val imeRects: List<RectF> = try {
            // Keyboard rects in screen coordinates, used only to drop views the keyboard window
            // covers. Any failure leaves the list empty.
            loadLayoutRects(request)
        } catch (e: Throwable) {
            emptyList()
        }

        var visibleRoots: List<OcclusionRootSnapshot> = emptyList()
        if (resolvedRoots.isNotEmpty()) {
            val windows = request.viewRoots
            val filtered = ArrayList<OcclusionRootSnapshot>()
            visibleRoots = filtered
            for (root in resolvedRoots) {
                val rootData = root.rootData
                val params = rootData.params
                val rootView = rootData.view
                val kept = ArrayList<ViewOcclusionRect>()
                rects@ for (rect in root.rects) {
                    val screenRect = rect.screenRect
                    val viewId = rect.viewId
                    val className = rect.viewClassName
                    val activityName = request.activity.javaClass.simpleName
                    if (screenRect.isEmpty) continue
                    // Only views whose window appears in request.viewRoots are checked against the
                    // windows listed after it.
                    val rootIndex = windows.indexOfFirst { it.view.rootView == rootView.rootView }
                    if (rootIndex != -1) {
                        val token: IBinder? = try { params.token } catch (e: Throwable) { null }
                        val ownType = try { params.type } catch (e: Throwable) { 0 }
                        // Opaque windows stacked above this one may hide the view completely.
                        for (laterIndex in rootIndex + 1 until windows.size) {
                            val later = windows[laterIndex]
                            val laterParams = later.params
                            // Only a fully opaque ColorDrawable background, alpha 255, counts as
                            // covering; any other background leaves the view kept.
                            val background = later.view.background ?: continue
                            val drawable = background as? ColorDrawable
                            if (drawable == null || drawable.alpha != 255) continue
                            val laterType = try { laterParams.type } catch (e: Throwable) { 0 }
                            // A later window of type 0 is ignored. One of type 1 counts only when
                            // this window is also type 1 and the later one is a different window.
                            if (laterType == 0 || (laterType == 1 && !(ownType == 1 && later.view.rootView != rootView.rootView))) continue
                            val laterToken: IBinder? = try { laterParams.token } catch (e: Throwable) { null }
                            val sameToken = token == null || laterToken == null || token === laterToken
                            // PixelCopy skips later windows with a different token when both
                            // tokens are known.
                            if (method == "PixelCopy" && !sameToken) continue
                            val isImeWindow = try {
                                val type = laterParams.type
                                type == WindowManager.LayoutParams.TYPE_INPUT_METHOD || type == WindowManager.LayoutParams.TYPE_INPUT_METHOD_DIALOG
                            } catch (e: Throwable) {
                                false
                            }
                            if (!isImeWindow) {
                                val laterFrame = later.winFrame
                                val overlap = RectF()
                                if (overlap.setIntersect(screenRect, RectF(laterFrame))) {
                                    val area = screenRect.width() * screenRect.height()
                                    if (area > 0f) {
                                        val ratio = overlap.width() * overlap.height() / area
                                        // At least 98% of the view's area must be covered. A
                                        // 100x100 view under a later window covering 99x100 has a
                                        // ratio of 0.99 and is dropped.
                                        if (ratio >= 0.98f) {
                                            Log.d("ScreenGuard_Occlusion", "[ViewBased] Filtered by later root activity=$activityName view=$className id=$viewId rect=$screenRect laterWin=$laterFrame ratio=$ratio")
                                            continue@rects
                                        }
                                    }
                                }
                                // A non-keyboard window that covers less than 98% ends its turn
                                // here, so the keyboard test below applies only to keyboard
                                // windows.
                                continue
                            }
                            if (imeRects.isNotEmpty()) {
                                val area = screenRect.width() * screenRect.height()
                                if (area > 0f) {
                                    for (imeRect in imeRects) {
                                        val overlap = RectF()
                                        // Only an opaque keyboard window stacked above leads to
                                        // this test, which measures the view against each keyboard
                                        // rect with the same 98% threshold.
                                        if (overlap.setIntersect(screenRect, imeRect) && overlap.width() * overlap.height() / area >= 0.98f) {
                                            Log.d("ScreenGuard_Occlusion", "[ViewBased] Filtered IME coverage activity=$activityName view=$className id=$viewId rect=$screenRect overlay=$imeRects")
                                            continue@rects
                                        }
                                    }
                                }
                            }
                        }
                    }
                    kept.add(rect)
                }
                if (kept.isNotEmpty()) filtered.add(OcclusionRootSnapshot(rootData, kept))
            }
        }

        if (visibleRoots.isNotEmpty()) {
            for (root in visibleRoots) {
                val rootData = root.rootData
                val decorView = request.activity.window.decorView
                val isOverlay = rootData.view.rootView != decorView.rootView
                // The content size is the activity window's frame size, or the canvas size when
                // that window is not among the roots.
                val (contentW, contentH) = getWindowSize(request, canvas.width.toFloat(), canvas.height.toFloat())
                for (rect in root.rects) {
                    val screenRect = rect.screenRect
                    var windowRect = rect.windowRect
                    var mapped = StretchGeometry.expand(screenRect, rect.stretchWindows)
                    // expand returns the same object when no stretch applies, so the identity test
                    // detects a stretch.
                    val stretched = mapped !== screenRect
                    if (stretched) stretchTally.count++
                    if (stretched) {
                        // The window rect grows by the same amount on each side as the screen
                        // rect. Screen (100,200,300,400) stretched to (90,200,300,420) moves the
                        // window rect's left out by 10 and its bottom out by 20.
                        windowRect = RectF(
                            windowRect.left - (screenRect.left - mapped.left),
                            windowRect.top - (screenRect.top - mapped.top),
                            mapped.right - screenRect.right + windowRect.right,
                            mapped.bottom - screenRect.bottom + windowRect.bottom
                        )
                    }
                    if (isNotOnScreen(windowRect, contentW, contentH)) continue
                    // An overlay captured by PixelCopy maps its stretched screen rect through the
                    // main window's transform. Every other case maps the window rect with this
                    // root's frame.
                    if (method == "PixelCopy" && isOverlay) {
                        val transform = computeScaleTransform(canvas, request)
                        if (transform != null) mapped = transform.map(mapped)
                    } else {
                        mapped = applyScaleAndOffset(windowRect, canvas, rootData, request, method)
                    }
                    canvas.drawRect(mapped, overlayPaint)
                }
            }
        }
    }

    /**
     * Paints every occlusion of a captured frame onto its bitmap and returns the frame with its
     * metadata marked. A screen set to be fully occluded gets its rule's occlusion over the whole
     * frame (its blur radius or overlay colour), or, for a rule that carries none, a default blur.
     * Otherwise: the sensitive views of each window, the composables, the WebViews, the rects
     * queued for this frame, the app's own rects and the keyboard. The WebViews come from the frame
     * lock when useFrameLock is set (markerPresent: the marker was found in the bitmap), else from
     * the frame's snapshot. When the frame lock cannot place them, nothing more is painted and the
     * metadata says the lock was dropped, so the caller skips the frame.
     */
    suspend fun paint(frameLock: ResolvedFrame?, request: FrameCaptureRequest, frame: CapturedFrame, useFrameLock: Boolean, markerPresent: Boolean): CapturedFrame {
        // The time spent painting is added to the frame's capture time on every return path.
        val startedAt = SystemClock.uptimeMillis()
        val callback = BlurResultCallback { regions, blurred, wholeFrame ->
            logger.debug("occluded regions=${regions.size} blurred=$blurred wholeFrame=$wholeFrame")
        }
        if (request.occlusionPreferences.forceFullScreenOcclusion) {
            // The screen is named as its occlusion flags named it: title, screen name, activity.
            val screen = listOf(request.occlusionScreenName, request.screenTagName, request.activity.javaClass.simpleName)
                .first { !it.isNullOrBlank() }!!.trim()
            val effect = AppLifecycleEvent.getOcclusionForScreen(screen)
            // A rule asking for AI text occlusion while it is unavailable is treated like a
            // missing rule and gets the default whole-frame blur.
            val aiTextUnavailable = effect is UXCamAITextOcclusion && !(config.enableAITextOcclusion && aiTextEngine != null)
            if (effect != null && !aiTextUnavailable) applyOcclusion(Canvas(frame.bitmap), frame.bitmap, effect, request.activity)
            else fallbackWholeFrame(request, frame, callback)
            return markApplied(adjustCaptureTime(frame, SystemClock.uptimeMillis() - startedAt, false))
        }
        val canvas = Canvas(frame.bitmap)
        val snapshot = frame.occlusionSnapshot
        // One tally counts stretched rects across both the window and composable passes.
        val tally = StretchTally()
        drawWindowOcclusions(canvas, request, frame, snapshot, tally)
        @Suppress("UNCHECKED_CAST")
        drawComposableRects(canvas, request, frame, snapshot?.composeRects as List<ComposableRect>?, tally)
        if (useFrameLock) {
            val outcome = frameResolver.resolve(frameLock, snapshot, markerPresent, true)
            // A whole-frame fallback (a WebView protected without bounds) waits for a later frame too.
            if (outcome.deferCapture || outcome.hasInvalidRect) {
                // The frame is returned without the applied mark, and the window and composable
                // masks already drawn stay in the bitmap.
                return adjustCaptureTime(frame, SystemClock.uptimeMillis() - startedAt, true)
            }
            @Suppress("UNCHECKED_CAST")
            drawCapturedRects(canvas, request, frame, outcome.allItems as List<BandRects>, null)
            // Protected WebViews are blurred over their bounds; any without were deferred above.
            val protectedBounds = (outcome.frameEntries as List<*>).mapNotNull { (it as ProtectedWebView).bounds }
            if (protectedBounds.isNotEmpty()) blurWebViews(canvas, request, frame, protectedBounds, callback)
        } else {
            @Suppress("UNCHECKED_CAST")
            drawCapturedRects(canvas, request, frame, snapshot?.webViewRects as List<BandRects>?, null)
        }
        // Queued, direct and keyboard rects follow the WebViews, so they paint over them where
        // they overlap.
        drawCachedRects(canvas, request, frame)
        drawDirectRects(canvas, request, frame)
        drawKeyboardOverlay(canvas, request, frame)
        return markApplied(adjustCaptureTime(frame, SystemClock.uptimeMillis() - startedAt, false))
    }

    /**
     * Sets occlusionApplied on a copy; the frame passed in keeps its metadata.
     */
    private fun markApplied(frame: CapturedFrame): CapturedFrame =
        frame.copy(metadata = frame.metadata.copy(occlusionApplied = true))

    /**
     * Draws composable masks from the snapshot's entries when present, with their stored window
     * rects, parent offsets, dialog flags and stretch windows. Otherwise it refreshes the tracker
     * and draws live positions with no stretch and a throwaway tally. Any exception ends the
     * remaining draws.
     */
    private fun drawComposableRects(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame,
        composeRects: List<ComposableRect>?,
        stretchTally: StretchTally
    ) {
        val tracker = composableTracker
        try {
            val method = frame.metadata.captureMethod
            val decorView = request.activity.window.decorView
            val (contentW, contentH) = getWindowSize(request, canvas.width.toFloat(), canvas.height.toFloat())
            if (composeRects != null) {
                for (entry in composeRects) {
                    // A cleared weak reference yields a null view; drawStretchedRect then still
                    // draws entries that do not apply a scroll.
                    val view = entry.viewRef?.get()
                    val raw = entry.windowRect
                    drawStretchedRect(
                        canvas, request, method, decorView, contentW, contentH, view,
                        raw.left, raw.top, raw.right, raw.bottom,
                        entry.parentX, entry.parentY, entry.isDialog, entry.stretchWindows, stretchTally
                    )
                }
            } else {
                tracker.refresh(request.viewRoots)
                for (composable in tracker.occludedComposables()) {
                    drawStretchedRect(
                        canvas, request, method, decorView, contentW, contentH, composable.view.get(),
                        composable.x, composable.y, composable.right, composable.bottom,
                        composable.parentX, composable.parentY,
                        composable.parentX != 0f || composable.parentY != 0f, emptyList(), StretchTally()
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Tags are trimmed, blanks dropped and duplicates removed in first-seen order. Tags " a ", "a"
     * and "" give ["a"]. Any failure, or no context, gives an empty list.
     */
    private fun collectTags(): List<String> {
        try {
            val contextInfo = contextSupplier.invoke()
            if (contextInfo != null) {
                val rawTags = listOfNotNull(contextInfo.primaryTag, contextInfo.secondaryTag, contextInfo.extraTag)
                    .mapNotNull { tag -> tag.trim().takeIf { it.isNotBlank() } }
                return rawTags.distinct()
            }
        } catch (e: Throwable) {}
        return emptyList()
    }

    /**
     * Reads the keyboard area on the main thread and moves it from activity-window to screen
     * coordinates by adding the activity window's origin. With the window at (0, 80), keyboard (0,
     * 1500, 1080, 2320) becomes (0, 1580, 1080, 2400). Any failure gives an empty list.
     */
    private suspend fun loadLayoutRects(request: FrameCaptureRequest): List<RectF> {
        val rawRects = try {
            if (KeyboardSuppression.instance == null) {
                KeyboardSuppression.instance = KeyboardSuppression()
            }
            val suppressionJob = KeyboardSuppression.instance!!.keyboardTracker()
            withContext(Dispatchers.Main.immediate) { activityCaptureContinuation(suppressionJob, request) }
        } catch (e: Throwable) {
            return emptyList()
        }

        try {
            if (rawRects.isNotEmpty()) {
                val rootView = request.activity.window.decorView
                val windowRoot = request.viewRoots.firstOrNull { it.view.rootView == rootView.rootView }
                // When the activity window is not among the roots the offset is 0, and the rects
                // stay as read.
                val offsetX = windowRoot?.winFrame?.left?.toFloat() ?: 0f
                val offsetY = windowRoot?.winFrame?.top?.toFloat() ?: 0f

                return rawRects.map { RectF(it.left + offsetX, it.top + offsetY, it.right + offsetX, it.bottom + offsetY) }
            }
        } catch (e: Throwable) {
        }
        return emptyList()
    }

    /**
     * Turns tracked composables into snapshot entries. Hosts on windows outside the capture are
     * skipped, and composables wholly off the display are dropped. Stretch windows are computed
     * once per host view. Returns null rather than an empty list when nothing is kept.
     */
    private fun buildComposeResult(
        request: FrameCaptureRequest,
        movements: List<OccludeComposable>,
        contentW: Float,
        contentH: Float
    ): ArrayList<ComposableRect>? {
        val composeEntries = ArrayList<ComposableRect>()
        val stretchCache = HashMap<View, List<WindowInfo>>(2)
        for (movement in movements) {
            val view = movement.view.get()
            // A composable whose view reference is already cleared skips the window test and is
            // kept.
            if (view != null) {
                // Composables hosted outside the captured windows are skipped.
                val onCapturedWindow = try {
                    request.viewRoots.any { view.rootView == it.view.rootView }
                } catch (e: Exception) {
                    false
                }
                if (!onCapturedWindow) continue
            }
            // Position on screen is the local bounds plus the parent offset; x = 10 with parentX =
            // 100 gives left 110.
            val globalRect = RectF(
                movement.x + movement.parentX,
                movement.y + movement.parentY,
                movement.right + movement.parentX,
                movement.bottom + movement.parentY
            )
            if (isNotOnScreen(globalRect, contentW, contentH)) continue
            val hasParentOffset = movement.parentX != 0f || movement.parentY != 0f
            val identifier = movement.identifier
            val rawRect = RectF(movement.x, movement.y, movement.right, movement.bottom)
            val parentX = movement.parentX
            val parentY = movement.parentY
            val viewRef = movement.view
            val stretchWindows = if (view != null) {
                // Hosts shared by several composables are measured once per call through
                // stretchCache.
                stretchCache.getOrPut(view) {
                    try {
                        val timestamp = SystemClock.uptimeMillis()
                        // Refreshes the host's layout signatures from all movements before its
                        // touch region is built.
                        getLayoutState(view, movements)
                        val loc = IntArray(2)
                        view.getLocationOnScreen(loc)
                        val viewRect = RectF(loc[0].toFloat(), loc[1].toFloat(), (loc[0] + view.width).toFloat(), (loc[1] + view.height).toFloat())
                        // All four edges are flagged for composable hosts, unlike scroll parents,
                        // which pass the edges they rest at.
                        val edgeTimes = arrayPool.edgeTimestamps(view, true, true, timestamp, true, true)
                        val input = TouchTargetInput(viewRect, true, true, edgeTimes, true, true, true, true)
                        val timing = TouchTiming(NetworkUtils.lastUpTimeMs, NetworkUtils.pointerCount > 0)
                        val density3 = try { view.resources.displayMetrics.density * 3f } catch (e: Throwable) { 0f }
                        val touchRegion = CompatUtils.buildTouchTargetRegion(input, timing, timestamp, density3)
                        if (touchRegion == null) emptyList() else listOf(touchRegion)
                    } catch (e: Throwable) {
                        emptyList()
                    }
                }
            } else emptyList()
            composeEntries.add(ComposableRect(identifier, rawRect, parentX, parentY, hasParentOffset, viewRef, stretchWindows))
        }
        return if (composeEntries.isEmpty()) null else composeEntries
    }

    /**
     * Scales a rect to canvas pixels and clamps it to the canvas. PixelCopy scales by canvas over
     * the activity window size, or by 1 when their orientations differ. LegacyDraw adds the given
     * window's origin, then scales by canvas over the furthest window right and bottom edges.
     * Other methods scale by 1. Example: a 1080x2400 window on a 540x1200 canvas maps (100, 200,
     * 300, 400) to (50, 100, 150, 200).
     */
    private fun applyScaleAndOffset(rect: RectF, canvas: Canvas, windowRoot: RootData?, request: FrameCaptureRequest, method: String): RectF {
        val canvasW = canvas.width.toFloat()
        val canvasH = canvas.height.toFloat()
        var bufW = canvasW
        var bufH = canvasH
        if (method == "PixelCopy") {
            val winSize = getWindowSize(request, canvasW, canvasH)
            bufW = winSize.first
            bufH = winSize.second
            // A landscape window size against a portrait canvas, or the reverse, means the size
            // does not describe this buffer, so the canvas size is used.
            if ((bufW > bufH) != (canvasW > canvasH)) {
                bufW = canvasW
                bufH = canvasH
            }
        } else if (method == "LegacyDraw" && request.viewRoots.isNotEmpty()) {
            bufW = request.viewRoots.maxOf { it.winFrame.right }.coerceAtLeast(0).toFloat()
            bufH = request.viewRoots.maxOf { it.winFrame.bottom }.coerceAtLeast(0).toFloat()
        }
        val scaleX = if (bufW > 0) canvasW / bufW else 1f
        val scaleY = if (bufH > 0) canvasH / bufH else 1f
        val shifted = if (method == "PixelCopy") {
            RectF(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY)
        } else if (method == "LegacyDraw") {
            val offsetX = windowRoot?.winFrame?.left?.toFloat() ?: 0f
            val offsetY = windowRoot?.winFrame?.top?.toFloat() ?: 0f
            RectF((rect.left + offsetX) * scaleX, (rect.top + offsetY) * scaleY, (rect.right + offsetX) * scaleX, (rect.bottom + offsetY) * scaleY)
        } else {
            RectF(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY)
        }
        val adjusted = RectF(
            shifted.left.coerceIn(0f, canvasW),
            shifted.top.coerceIn(0f, canvasH),
            shifted.right.coerceIn(0f, canvasW),
            shifted.bottom.coerceIn(0f, canvasH)
        )
        // Clamping can cross the edges; they are pulled back to zero width or height first.
        if (adjusted.right < adjusted.left) adjusted.right = adjusted.left
        if (adjusted.bottom < adjusted.top) adjusted.bottom = adjusted.top
        // A rect collapsed by clamping keeps at least one pixel around its position.
        if (adjusted.right == adjusted.left || adjusted.bottom == adjusted.top) {
            val origW = (rect.right - rect.left).let { if (it < 0) 0f else it } * scaleX
            val origH = (rect.bottom - rect.top).let { if (it < 0) 0f else it } * scaleY
            val finalW = origW.coerceAtLeast(1f).coerceAtMost(canvasW)
            val finalH = origH.coerceAtLeast(1f).coerceAtMost(canvasH)
            if (adjusted.right == adjusted.left) {
                val startX = (adjusted.left - finalW / 2f).coerceIn(0f, canvasW - finalW)
                adjusted.left = startX
                adjusted.right = startX + finalW
            }
            if (adjusted.bottom == adjusted.top) {
                val startY = (adjusted.top - finalH / 2f).coerceIn(0f, canvasH - finalH)
                adjusted.top = startY
                adjusted.bottom = startY + finalH
            }
        }
        return adjusted
    }

    /**
     * Picks the window whose frame holds the rect's centre, truncated to ints. Otherwise it picks
     * the one with the largest overlap. With no overlap it picks the last window, and with no
     * windows it returns null.
     */
    private fun findContainingWindow(rect: RectF, windows: List<RootData>): RootData? {
        if (windows.isEmpty()) return null
        val cx = rect.centerX()
        val cy = rect.centerY()
        // The first match in list order wins when frames nest or overlap.
        val containing = windows.firstOrNull { it.winFrame.contains(cx.toInt(), cy.toInt()) }
        if (containing != null) return containing
        var best: RootData? = null
        var bestArea = -1f
        for (w in windows) {
            val inter = w.winFrame
            val left = maxOf(rect.left, inter.left.toFloat())
            val top = maxOf(rect.top, inter.top.toFloat())
            val right = minOf(rect.right, inter.right.toFloat())
            val bottom = minOf(rect.bottom, inter.bottom.toFloat())
            val interW = (right - left).coerceAtLeast(0f)
            val interH = (bottom - top).coerceAtLeast(0f)
            val interArea = interW * interH
            if (interArea > bestArea) { bestArea = interArea; best = w }
        }
        return if (bestArea > 0f) best else windows.lastOrNull()
    }

    /**
     * The activity window's frame size when it is among the roots and positive, otherwise the
     * fallback size passed in.
     */
    private fun getWindowSize(request: FrameCaptureRequest, fallbackW: Float, fallbackH: Float): Pair<Float, Float> {
        return try {
            // peekDecorView is null before a decor exists; decorView creates one in that case.
            val decor = request.activity.window.peekDecorView() ?: request.activity.window.decorView
            val winRoot = request.viewRoots.firstOrNull { it.view.rootView == decor.rootView }
            if (winRoot != null) {
                val wl = winRoot.winFrame
                val w = (wl.right - wl.left).toFloat()
                val h = (wl.bottom - wl.top).toFloat()
                if (w > 0 && h > 0) Pair(w, h) else Pair(fallbackW, fallbackH)
            } else {
                Pair(fallbackW, fallbackH)
            }
        } catch (e: Exception) { Pair(fallbackW, fallbackH) }
    }

    /**
     * Maps screen coordinates to the canvas through the activity window's frame. It is null when
     * that window is not among the roots. Example: a frame at (0, 80) sized 1080x2320 on a
     * 540x1160 canvas gives scale 0.5 and offsetY -40, so screen top 180 maps to 50.
     */
    private fun computeScaleTransform(canvas: Canvas, request: FrameCaptureRequest): ScaleTransform? {
        val canvasW = canvas.width.toFloat()
        val canvasH = canvas.height.toFloat()
        val decor = request.activity.window.peekDecorView() ?: request.activity.window.decorView
        val winRoot = request.viewRoots.firstOrNull { it.view.rootView == decor.rootView } ?: return null
        val frameRect = winRoot.winFrame
        val left = frameRect.left
        val top = frameRect.top
        val winW = (frameRect.right - left).toFloat()
        val winH = (frameRect.bottom - top).toFloat()
        val scaleX = if (winW > 0f) canvasW / winW else 1f
        val scaleY = if (winH > 0f) canvasH / winH else 1f
        // Screen coordinates are moved to the window's origin and then scaled: the offset is the
        // origin, scaled and negated.
        return ScaleTransform(
            scaleX,
            scaleY,
            -left * scaleX,
            -top * scaleY,
            canvasW.toInt(),
            canvasH.toInt()
        )
    }

    /**
     * Blurs the bitmap with the blur's radius, converted from dp to pixels, and logs the radius
     * and the backend that did it ("+downscale" when the bitmap was shrunk for it).
     */
    private fun blurOcclusionContinuation(blur: UXCamBlur, activity: Activity, bitmap: Bitmap) {
        val result = renderCache.blur(activity, bitmap, dpToPx(blur.blurRadius.toFloat(), activity), config)
        // A failed blur erases the frame to the occlusion colour, so the frame is covered either
        // way.
        if (!result.applied) bitmap.eraseColor(config.occlusionColor)
        val name = result.backend + if (result.scaleFactor < 1.0f) "+downscale" else ""
        logger.debug("radius=${blur.blurRadius}, method=$name")
    }

    /** The keyboard's area in the request's activity window; main thread only. */
    private fun activityCaptureContinuation(tracker: ActivityCapturer, request: FrameCaptureRequest): List<Rect> =
        tracker.capture(request.activity)

    /** The keyboard's area in the request's activity window, for the keyboard placeholder. */
    private fun monitorHost(tracker: ActivityCapturer, request: FrameCaptureRequest): List<Rect> =
        tracker.capture(request.activity)

    /** Scales, then offsets, as the transform says. */
    private fun ScaleTransform.map(rect: RectF): RectF =
        RectF(rect.left * scaleX + offsetX, rect.top * scaleY + offsetY, rect.right * scaleX + offsetX, rect.bottom * scaleY + offsetY)

    /**
     * Standard dp conversion against 160 dpi: 25 dp at 420 dpi is 65.625 px.
     */
    private fun dpToPx(dp: Float, context: Context): Float {
        return context.resources.displayMetrics.densityDpi.toFloat() / 160 * dp
    }

    /**
     * Adds painting time to the capture time and overwrites the frame-lock flag; the passed frame
     * is left as it was.
     */
    private fun adjustCaptureTime(frame: CapturedFrame, extraMs: Long, webViewFrameLockDropped: Boolean): CapturedFrame {
        val metadata = frame.metadata
        return frame.copy(
            metadata = metadata.copy(
                captureTimeMs = metadata.captureTimeMs + extraMs,
                webViewFrameLockDropped = webViewFrameLockDropped
            )
        )
    }

    /**
     * Masks the frame's direct rects, which are taken as screen coordinates. PixelCopy maps them
     * through the main window's transform. Other methods subtract that window's origin, then call
     * applyScaleAndOffset, whose LegacyDraw branch adds the origin back. Rects whose right or
     * bottom is <= 0 are skipped, and any exception ends the remaining draws.
     */
    private fun drawDirectRects(canvas: Canvas, request: FrameCaptureRequest, frame: CapturedFrame) {
        val rects = frame.crossPlatformOcclusionRects
        if (rects.isEmpty()) return
        try {
            val method = frame.metadata.captureMethod
            val topWindow = request.activity.window
            val winRoot = topWindow.decorView
            val windows = request.viewRoots
            val targetWindow = windows.firstOrNull { it.view.rootView == winRoot.rootView }
            for (rect in rects) {
                if (rect.right <= 0 || rect.bottom <= 0) continue
                val rf = RectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
                var mapped = rf
                if (method == "PixelCopy") {
                    mapped = computeScaleTransform(canvas, request)?.map(rf) ?: rf
                } else {
                    val leftOff = targetWindow?.winFrame?.left?.toFloat() ?: 0f
                    val topOff = targetWindow?.winFrame?.top?.toFloat() ?: 0f
                    mapped = applyScaleAndOffset(
                        RectF(rf.left - leftOff, rf.top - topOff, rf.right - leftOff, rf.bottom - topOff),
                        canvas, targetWindow, request, method
                    )
                }
                canvas.drawRect(mapped, overlayPaint)
            }
        } catch (e: Exception) {}
    }

    /**
     * Masks one composable rect. A view not on a captured window is skipped, and so is a scrolled
     * rect with no view. Edges are left, top, scrollX, scrollY; the deltas give the position on
     * screen, and stretch windows grow it. Example: edges (10, 20, 110, 70), delta (0, 100),
     * window origin (0, 80), no stretch, scroll applied: (10, 120, 110, 170) becomes window rect
     * (10, 40, 110, 90).
     */
    fun drawStretchedRect(
        canvas: Canvas,
        request: FrameCaptureRequest,
        captureMethod: String,
        windowRoot: View,
        contentW: Float,
        contentH: Float,
        iterator: View?,
        left: Float,
        top: Float,
        scrollX: Float,
        scrollY: Float,
        scrollDeltaX: Float,
        scrollDeltaY: Float,
        applyScroll: Boolean,
        stretchWindows: List<WindowInfo>,
        stretchTally: StretchTally
    ) {
        var iterRoot: RootData? = null
        if (iterator != null) {
            iterRoot = request.viewRoots.firstOrNull { iterator.rootView == it.view.rootView }
        }
        if (iterator != null && iterRoot == null) return
        if (applyScroll && iterator == null) return
        val isOverlay = iterRoot != null && iterRoot.view.rootView != windowRoot.rootView
        val scrolledRect = RectF(left + scrollDeltaX, top + scrollDeltaY, scrollX + scrollDeltaX, scrollY + scrollDeltaY)
        val stretchRect0 = StretchGeometry.expand(scrolledRect, stretchWindows)
        // The stretch growth on each side, reused when the rect is built from its unshifted edges.
        val leftW = scrolledRect.left - stretchRect0.left
        val topW = scrolledRect.top - stretchRect0.top
        val rightW = stretchRect0.right - scrolledRect.right
        val bottomW = stretchRect0.bottom - scrolledRect.bottom
        if (stretchRect0 !== scrolledRect) stretchTally.count++
        val drawRect = if (applyScroll && !isOverlay) {
            val winLeft = iterRoot?.winFrame?.left?.toFloat() ?: 0f
            val winTop = iterRoot?.winFrame?.top?.toFloat() ?: 0f
            RectF(stretchRect0.left - winLeft, stretchRect0.top - winTop, stretchRect0.right - winLeft, stretchRect0.bottom - winTop)
        } else {
            RectF(left - leftW, top - topW, scrollX + rightW, scrollY + bottomW)
        }
        if (isNotOnScreen(drawRect, contentW, contentH)) return
        // An overlay under PixelCopy maps its screen rect through the main window's transform.
        // Everything else maps the window rect through applyScaleAndOffset with its own window.
        val baseRect = if (captureMethod == "PixelCopy" && isOverlay) computeScaleTransform(canvas, request)?.map(stretchRect0) ?: stretchRect0
                      else applyScaleAndOffset(drawRect, canvas, iterRoot, request, captureMethod)
        canvas.drawRect(baseRect, overlayPaint)
    }
}

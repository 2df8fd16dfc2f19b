package app.capture5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.view.ScrollingView
import app.capture4.ActivityTracker
import app.capture4.CaptureResult
import app.capture4.CaptureWindow
import app.capture4.CapturedFrame
import app.capture4.Epoch
import app.capture4.FrameCaptureRequest
import app.capture4.FrameMetadata
import app.capture4.FrameProcessor
import app.capture4.OcclusionRectSnapshot
import app.capture4.OcclusionRootSnapshot
import app.capture4.OcclusionSnapshot
import app.capture4.OrchestratorConfig
import app.capture4.PixelCopyCapture
import app.capture4.PixelCopyHelper
import app.capture4.PixelCopyRequest as CopyRequest
import app.capture4.PixelCopyResult
import app.capture4.ResultAdapter
import app.capture4.ScrollPosition
import app.capture4.Success
import app.capture4.SurfaceSource
import app.capture4.WindowSnapshotRepository
import app.capture4.WindowSource
import app.errors.CaptureException
import app.marker.Marker
import app.webview2.ElapsedTimer
import bands.BandRects as WebRect
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.DebugLogger
import views.ViewTree
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Captures a frame with PixelCopy. The main window is copied once the next pre-draw has measured
 * the scroll state and one Choreographer frame has passed, held off while content scrolls fast;
 * the copy runs on the "...-PixelCopy-Pipeline" thread, WebView rects are scanned and the
 * occlusion snapshot is moved by any scroll since measurement, with up to 3 attempts. Other
 * windows (dialogs, popups) are then copied or drawn on top, dimmed behind when they ask for it,
 * secure ones left out, and SurfaceViews and TextureViews are drawn in.
 */
class OverlayCapture(
    @JvmField val config: OrchestratorConfig,
    @JvmField val metrics: DebugLogger,
) : FrameProcessor {
    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** The PixelCopy thread, started on first use; OcclusionPipeline quits it on invalidation. */
    @JvmField
    val handlerThread: Lazy<HandlerThread> = lazy(PixelCopyThreadFactory.INSTANCE as () -> HandlerThread)

    private val pixelCopyHandler: Handler by lazy(HandlerLambda(this, 0) as () -> Handler)
    private val pixelCopyHelper: PixelCopyHelper by lazy(HandlerLambda(this, 1) as () -> PixelCopyHelper)

    /** The last WebView rects a scan gave, reused while the same WebViews are shown. */
    @Volatile
    @JvmField
    var cachedList: List<WebRect>? = null

    @Volatile
    @JvmField
    var cachedIds: Set<Int>? = null

    override suspend fun process(
        request: FrameCaptureRequest,
        bitmap: Bitmap,
    ): Result<CapturedFrame> =
        try {
            val timer = ElapsedTimer()
            val window = request.activity.window ?: throw CaptureException("Activity has no window", -1)
            if (!measureWindowSize(request, window)) {
                throw CaptureException("Window was not laid out within ${config.captureTimeoutMs} ms", -1)
            }
            val payload =
                withTimeoutOrNull(config.captureTimeoutMs) {
                    captureByPixelCopy(this@OverlayCapture, request, bitmap, window, SystemClock.uptimeMillis())
                } ?: throw CaptureException("PixelCopy timed out after ${config.captureTimeoutMs} ms", -1)
            when (val outcome = payload.outcome) {
                is CaptureFailure -> Result.failure(outcome.error)
                is CaptureSuccess -> {
                    val overlayRoots = captureAndMerge(request, outcome.bitmap)
                    val before = payload.before
                    // Windows drawn with View.draw bring their own occlusion roots.
                    val snapshot =
                        if (before != null && overlayRoots.isNotEmpty()) {
                            OcclusionSnapshot.`copyWith$default`(before, ArrayList(before.roots + overlayRoots), null, 0x10)
                        } else {
                            before
                        }
                    val resources = request.activity.resources
                    val metadata = FrameMetadata("PixelCopy", timer.elapsed(), resources.displayMetrics.density, resources.configuration.orientation, 0)
                    Result.success(CapturedFrame(outcome.bitmap, System.currentTimeMillis(), metadata, snapshot))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Waits, one frame at a time, until the window's decor view has a size. False when it has none
     * within the capture timeout.
     */
    suspend fun measureWindowSize(
        request: FrameCaptureRequest,
        window: Window,
    ): Boolean {
        val startedAt = SystemClock.uptimeMillis()
        while (true) {
            val laidOut =
                withContext(Dispatchers.Main) {
                    val decor = window.peekDecorView() ?: getRootDecorView(request)
                    decor != null && decor.width > 0 && decor.height > 0
                }
            if (laidOut) return true
            if (SystemClock.uptimeMillis() - startedAt >= config.captureTimeoutMs) return false
            delay(FRAME_MS)
        }
    }

    /**
     * Draws the main window's SurfaceViews over its copy, then the other windows in order, bottom
     * first. Returns the occlusion roots of the windows drawn with View.draw.
     */
    suspend fun captureAndMerge(
        request: FrameCaptureRequest,
        bitmap: Bitmap,
    ): List<OcclusionRootSnapshot> {
        val startedAt = SystemClock.uptimeMillis()
        val (decor, overlays) = onMain<Pair<View?, List<app.window.RootData>>>(ViewAndListCoroutine(this, request, null))
        val target = baseBounds(request) ?: return emptyList()
        val deadline = Epoch(startedAt + config.overlayCaptureBudgetMs)
        if (decor != null) {
            // SurfaceViews are separate surfaces, so the window's own copy leaves them out.
            val plans = onMain<List<SurfaceViewRenderPlan>>(SnapshotCollector(this, arrayListOf(decor), null))
            drawTargets(plans, deadline, bitmap, target)
        }
        if (overlays.isEmpty()) return emptyList()
        return captureOverlays(request, bitmap, overlays)
    }

    /** Copies or draws each overlay window onto the bitmap until the overlay budget runs out. */
    suspend fun captureOverlays(
        request: FrameCaptureRequest,
        bitmap: Bitmap,
        overlays: List<app.window.RootData>,
    ): List<OcclusionRootSnapshot> {
        val target = baseBounds(request) ?: return emptyList()
        val scaleX = bitmap.width.toFloat() / target.width
        val scaleY = bitmap.height.toFloat() / target.height
        val deadline = Epoch(SystemClock.uptimeMillis() + config.overlayCaptureBudgetMs)
        val roots = ArrayList<OcclusionRootSnapshot>()
        for (info in overlays) {
            if (deadline.value - SystemClock.uptimeMillis() <= 0) {
                metrics.debug("Overlay budget of ${config.overlayCaptureBudgetMs} ms spent; later windows left out")
                break
            }
            try {
                drawOverlayView(request, info, bitmap, target, scaleX, scaleY, deadline)?.let(roots::add)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                metrics.debug("Overlay window left out: ${e.message}")
            }
        }
        return roots
    }

    /**
     * One overlay window: copied with PixelCopy where it can be read, else drawn with View.draw
     * (dimmed behind first when it asks for it); then its SurfaceViews, and for a drawn window its
     * TextureViews, on top. Returns the window's occlusion root, or null for a window left out.
     */
    suspend fun drawOverlayView(
        request: FrameCaptureRequest,
        info: app.window.RootData,
        bitmap: Bitmap,
        target: BaseWindowBounds,
        scaleX: Float,
        scaleY: Float,
        deadline: Epoch?,
    ): OcclusionRootSnapshot? {
        if (!onMain<Boolean>(IsAttachedCoroutine(this, info, null))) return null
        val width = info.view.width
        val height = info.view.height
        if (width <= 0 || height <= 0) return null
        val x = (info.winFrame.left - target.left).toFloat()
        val y = (info.winFrame.top - target.top).toFloat()
        val canvas = Canvas(bitmap)
        val window = CaptureWindow(info, null, Rect(0, 0, width, height))
        val input = onMain<OverlayWindowCopyInput>(CaptureTargetCoroutine(info, window, this, request, null))
        val copied = input.frameSource?.let { copyWindow(it, input.sourceRect, input.width, input.height, deadline) }
        val root: OcclusionRootSnapshot?
        if (copied != null) {
            onDefault<Unit>(DrawBitmapCoroutine(this, info, canvas, x, scaleX, y, scaleY, input.width, input.height, copied, null))
            (copied as Success).bitmap.recycle()
            root = input.snapshot
        } else {
            if ((info.params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                onDefault<Unit>(DimCanvasCoroutine(this, canvas, info, null))
            }
            root = onMain<OcclusionRootSnapshot?>(DrawViewCoroutine(this, request, window, canvas, x, scaleX, y, scaleY, width, height, null))
        }
        val drawnByView = copied == null
        val plans =
            onMain<List<SurfaceViewRenderPlan>>(
                PagesCaptureLambda(this, ClassifiedViewRoot(info.view, drawnByView), FilterViewsLambda(drawnByView, AppInfo(Marker(0), 0)), CapturePolicy(this, 1), null),
            )
        drawTargets(plans, deadline, bitmap, target)
        return root
    }

    /**
     * Draws captured SurfaceViews and TextureViews onto the composed bitmap, placed by their
     * screen bounds relative to the window of the given size and position. Each copy is recycled
     * once drawn.
     */
    fun drawOverlays(
        captured: List<*>?,
        composed: Bitmap,
        canvas: Canvas,
        width: Int,
        height: Int,
        left: Int,
        top: Int,
    ) {
        if (captured.isNullOrEmpty() || width <= 0 || height <= 0) return
        val scaleX = composed.width.toFloat() / width
        val scaleY = composed.height.toFloat() / height
        for (item in captured) {
            val (surface, plan) = item as Pair<*, *>
            surface as CapturedSurface
            plan as SurfaceViewRenderPlan
            val b = plan.bounds
            val dst = RectF((b.left - left) * scaleX, (b.top - top) * scaleY, (b.right - left) * scaleX, (b.bottom - top) * scaleY)
            try {
                canvas.drawBitmap(surface.bitmap, null, dst, paint)
            } finally {
                surface.bitmap.recycle()
            }
        }
    }

    /** Copies one SurfaceView's surface; null when it has none or the copy fails in time. */
    suspend fun captureSurfaceView(
        view: SurfaceView,
        deadline: Epoch?,
    ): CapturedSurface? {
        val surface = view.holder?.surface
        if (surface == null || !surface.isValid) return null
        val result = copyWindow(SurfaceSource(surface), null, view.width, view.height, deadline) as? Success ?: return null
        return CapturedSurface(result.bitmap)
    }

    /** Whether the cached WebView rects still apply: the same WebViews are under the roots. */
    fun webViewSetUnchanged(request: FrameCaptureRequest): Boolean {
        val ids = cachedIds ?: return false
        val webViews = ArrayList<View>()
        for (root in request.viewRoots) {
            (root as? app.window.RootData)?.let { ViewTree.collectWebViews(it.view, webViews) }
        }
        return webViews.mapTo(HashSet()) { System.identityHashCode(it) } == ids
    }

    /**
     * Moves the snapshot's rects by the scroll that happened since measurement: a rect moves by
     * minus the summed scroll of its scrollable ancestors. A move beyond maxCompensationPx asks
     * for another copy instead.
     */
    fun computeDisplacement(
        measurement: FrameMeasurement,
        request: FrameCaptureRequest,
        scanStartedAt: Long,
    ): CompensationResult {
        val snapshot = measurement.snapshot ?: return CompensationResult(null, 0f, false)
        val after =
            try {
                buildScrollMap(request.viewRoots)
            } catch (_: Exception) {
                return CompensationResult(snapshot, 0f, false)
            }
        val deltas = HashMap<Int, Pair<Int, Int>>()
        var maxDelta = 0f
        for ((id, before) in measurement.beforeScrollPositions) {
            val now = after[id as Int] ?: continue
            before as ScrollPosition
            val dx = now.scrollX - before.scrollX
            val dy = now.scrollY - before.scrollY
            if (dx == 0 && dy == 0) continue
            deltas[id] = Pair(dx, dy)
            maxDelta = max(maxDelta, max(abs(dx), abs(dy)).toFloat())
        }
        if (deltas.isEmpty()) return CompensationResult(snapshot, 0f, false)
        val roots = ArrayList<OcclusionRootSnapshot>(snapshot.roots.size)
        for (root in snapshot.roots) {
            root as OcclusionRootSnapshot
            val rects =
                root.rects.map { item ->
                    val rect = item as OcclusionRectSnapshot
                    var dx = 0
                    var dy = 0
                    (measurement.ancestryByViewId[rect.viewId] as? List<*>)?.forEach { ancestor ->
                        deltas[ancestor]?.let {
                            dx += it.first
                            dy += it.second
                        }
                    }
                    if (dx == 0 && dy == 0) {
                        rect
                    } else {
                        OcclusionRectSnapshot(
                            rect.viewId,
                            RectF(rect.windowRect).apply { offset(-dx.toFloat(), -dy.toFloat()) },
                            RectF(rect.screenRect).apply { offset(-dx.toFloat(), -dy.toFloat()) },
                            rect.source,
                            rect.viewClassName,
                            rect.stretchWindows,
                        )
                    }
                }
            roots.add(OcclusionRootSnapshot(root.rootData, rects))
        }
        metrics.debug("Scroll compensation up to $maxDelta px, ${SystemClock.uptimeMillis() - scanStartedAt} ms after the WebView scan")
        return CompensationResult(OcclusionSnapshot.`copyWith$default`(snapshot, roots, null, 0x10), maxDelta, maxDelta > config.maxCompensationPx)
    }

    private suspend fun drawTargets(
        plans: List<SurfaceViewRenderPlan>,
        deadline: Epoch?,
        bitmap: Bitmap,
        target: BaseWindowBounds,
    ) {
        if (plans.isEmpty()) return
        val captured = Ref.ObjectRef<Any?>()
        captured.element = collectTargets(deadline, this, plans)
        onDefault<Unit>(DrawBitmapCanvasCoroutine(this, captured, bitmap, target, null))
    }

    /**
     * One PixelCopy of a window or surface into a new bitmap, tried up to MAX_ATTEMPTS times
     * within the deadline and the overlay copy timeout. Null when no copy succeeded.
     */
    private suspend fun copyWindow(
        source: ActivityTracker,
        rect: Rect?,
        width: Int,
        height: Int,
        deadline: Epoch?,
    ): CaptureResult? {
        if (width <= 0 || height <= 0) return null
        val destination = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var attempt = 0
        while (attempt < MAX_ATTEMPTS) {
            attempt++
            val remaining = deadline?.let { it.value - SystemClock.uptimeMillis() } ?: config.overlayPixelCopyTimeoutMs
            if (remaining <= 0) break
            val code =
                withTimeoutOrNull(min(remaining, config.overlayPixelCopyTimeoutMs)) {
                    suspendCancellableCoroutine<Int> { cont ->
                        pixelCopyHelper.requestCopy(source, destination, rect) { result ->
                            if (cont.isActive) cont.resume((result as? PixelCopyResult)?.code ?: -1)
                        }
                    }
                } ?: break
            if (code == 0) return Success(destination, attempt)
            delay(attempt * RETRY_DELAY_MS)
        }
        destination.recycle()
        return null
    }

    private fun baseBounds(request: FrameCaptureRequest): BaseWindowBounds? {
        val base = request.viewRoots.firstOrNull() as? app.window.RootData ?: return null
        if (base.view.width <= 0 || base.view.height <= 0) return null
        return BaseWindowBounds(base.view.width, base.view.height, base.winFrame.left, base.winFrame.top)
    }

    private suspend fun <T> onMain(block: Any): T = withContext(Dispatchers.Main, block as suspend CoroutineScope.() -> T)

    private suspend fun <T> onDefault(block: Any): T = withContext(Dispatchers.Default, block as suspend CoroutineScope.() -> T)

    companion object {
        private const val FRAME_MS = 16L
        private const val MAX_ATTEMPTS = 3
        private const val RETRY_DELAY_MS = 50L

        /**
         * Copies the main window: waits for a pre-draw of the decor view, measures there, and
         * copies on the following frame. Every retry starts over from the next frame. Resumes
         * with the copied bitmap or the failure after the last attempt.
         */
        @JvmStatic
        suspend fun captureByPixelCopy(
            capture: OverlayCapture,
            request: FrameCaptureRequest,
            bitmap: Bitmap,
            window: Window,
            startedAt: Long,
        ): PixelCopyCapturePayload =
            suspendK7 { cont ->
                val attempts = Ref.IntRef()
                val observerHolder = Ref.ObjectRef<Any?>()
                val frameCallback = Ref.ObjectRef<Any?>()
                val registerPreDraw = Ref.ObjectRef<Any?>()
                val updateBounds = Ref.ObjectRef<Any?>()
                val attemptCapture = Ref.ObjectRef<Any?>()
                registerPreDraw.element =
                    DecorViewAttachLambda(cont, observerHolder, frameCallback, registerPreDraw, window, request, bitmap, attempts, capture, updateBounds, startedAt, attemptCapture)
                attemptCapture.element = { scheduleDecorViewFrame(cont, window, frameCallback, registerPreDraw) }
                cont.invokeOnCancellation {
                    capture.mainHandler.post { release(observerHolder, frameCallback, updateBounds) }
                }
                capture.mainHandler.post { (attemptCapture.element as () -> Unit).invoke() }
            }

        /** Removes whatever an unfinished capture left registered. Runs on the main thread. */
        private fun release(
            observerHolder: Ref.ObjectRef<Any?>,
            frameCallback: Ref.ObjectRef<Any?>,
            updateBounds: Ref.ObjectRef<Any?>,
        ) {
            (observerHolder.element as? ViewListenerRef)?.let { ref ->
                val observer: ViewTreeObserver? = (ref.viewRef.get() as? View)?.viewTreeObserver
                if (observer != null && observer.isAlive) observer.removeOnPreDrawListener(ref.listener)
            }
            observerHolder.element = null
            (frameCallback.element as? Choreographer.FrameCallback)?.let { Choreographer.getInstance().removeFrameCallback(it) }
            (updateBounds.element as? Choreographer.FrameCallback)?.let { Choreographer.getInstance().removeFrameCallback(it) }
        }

        /** Runs registerPreDraw with the decor view on the next frame. Main thread only. */
        @JvmStatic
        fun scheduleDecorViewFrame(
            cont: K7.l_2<*>,
            window: Window,
            frameCallback: Ref.ObjectRef<*>,
            registerPreDraw: Ref.ObjectRef<*>,
        ) {
            if (!cont.w()) return
            val callback = DecorViewFrameCallback(cont, window, frameCallback, registerPreDraw)
            (frameCallback as Ref.ObjectRef<Any?>).element = callback
            Choreographer.getInstance().postFrameCallback(callback)
        }

        /**
         * Hands the copy to the PixelCopy thread; its result comes back on that thread to
         * PixelCopyResultLambda.
         */
        @JvmStatic
        fun requestPixelCopy(
            cont: K7.l_2<*>,
            capture: OverlayCapture,
            window: Window,
            bitmap: Bitmap,
            attempts: Ref.IntRef,
            request: FrameCaptureRequest,
            attemptCapture: Ref.ObjectRef<*>,
            measurement: FrameMeasurement,
        ) {
            val onResult = ResultAdapter(0, PixelCopyResultLambda(cont, attempts, capture, measurement, request, bitmap, attemptCapture))
            val copy = Ref.ObjectRef<Any?>()
            copy.element = { target: Window ->
                try {
                    PixelCopyCapture.requestPixelCopy(CopyRequest(WindowSource(target), null, bitmap), capture.pixelCopyHandler, onResult)
                } catch (e: Exception) {
                    // A copy that cannot even be requested counts as PixelCopy's ERROR_UNKNOWN.
                    onResult.invoke(1)
                }
            }
            PixelCopyRequest(cont, attempts, capture.pixelCopyHandler, capture, copy, window, attemptCapture).invoke()
        }

        /** Starts the rect scan and scroll compensation for a successful copy in the given scope. */
        @JvmStatic
        fun startRectScan(
            scope: CoroutineScope,
            cont: K7.l_2<*>,
            measurement: FrameMeasurement,
            capture: OverlayCapture,
            request: FrameCaptureRequest,
            attempt: Ref.IntRef,
            bitmap: Bitmap,
            runCopy: Ref.ObjectRef<*>,
        ) {
            scope.launch {
                rectScanTask(cont as CancellableContinuation<PixelCopyCapturePayload>, measurement, capture, request, attempt, bitmap, runCopy)
            }
        }

        /** Scroll positions of the scrollable views under the roots, by identity hash. */
        @JvmStatic
        fun buildScrollMap(roots: List<*>): Map<Int, ScrollPosition> {
            val positions = LinkedHashMap<Int, ScrollPosition>()
            for (root in roots) {
                val view = (root as? app.window.RootData)?.view ?: root as? View ?: continue
                collectScrollPositions(view, null, positions)
            }
            return positions
        }

        private fun collectScrollPositions(
            view: View,
            parentId: Int?,
            out: MutableMap<Int, ScrollPosition>,
        ) {
            var parent = parentId
            if (isScrollable(view)) {
                val id = System.identityHashCode(view)
                out[id] = ScrollPosition(view.scrollX, view.scrollY, id, parentId)
                parent = id
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    view.getChildAt(i)?.let { collectScrollPositions(it, parent, out) }
                }
            }
        }

        /**
         * The fastest scroll between two maps in pixels per millisecond, over the views in both.
         * For example, a move of 30 px down in 10 ms gives 3.
         */
        @JvmStatic
        fun maxVelocity(
            capture: OverlayCapture,
            before: Map<*, *>,
            after: Map<*, *>,
            elapsedMs: Long,
        ): Float {
            var fastest = 0f
            for ((id, position) in before) {
                val then = position as? ScrollPosition ?: continue
                val now = after[id] as? ScrollPosition ?: continue
                val dx = (now.scrollX - then.scrollX).toFloat()
                val dy = (now.scrollY - then.scrollY).toFloat()
                fastest = max(fastest, sqrt(dx * dx + dy * dy) / max(elapsedMs, 1L))
            }
            return fastest
        }

        @JvmStatic
        fun isScrollable(view: View): Boolean =
            view is ScrollingView || view is ScrollView || view is HorizontalScrollView || view is AbsListView || view is WebView ||
                view.canScrollVertically(1) || view.canScrollVertically(-1) ||
                view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)

        /** The view under root (root included) whose identity hash is id, depth first. */
        @JvmStatic
        fun findViewByHash(
            root: View,
            id: Int,
        ): View? {
            if (System.identityHashCode(root) == id) return root
            if (root is ViewGroup) {
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i) ?: continue
                    findViewByHash(child, id)?.let { return it }
                }
            }
            return null
        }

        @JvmStatic
        fun getRootDecorView(request: FrameCaptureRequest): View? = request.activity.window?.peekDecorView()

        /** The request's window roots other than the decor view, bottom first. */
        @JvmStatic
        fun buildOverlayInfo(
            capture: OverlayCapture,
            request: FrameCaptureRequest,
            decor: View?,
        ): List<app.window.RootData> = request.viewRoots.filterIsInstance<app.window.RootData>().filter { it.view !== decor }

        /** The SurfaceView and TextureView plans found under the roots, root by root. */
        @JvmStatic
        fun collectOverlayTargets(
            capture: OverlayCapture,
            roots: List<*>,
            viewsOf: Function1<*, *>,
            toPlan: Function2<*, *, *>,
        ): List<SurfaceViewRenderPlan> {
            val plans = ArrayList<SurfaceViewRenderPlan>()
            for (root in roots) {
                val view = (root as? ClassifiedViewRoot)?.view ?: root as? View ?: continue
                val views = (viewsOf as Function1<Any?, Any?>).invoke(view) as Iterable<*>
                for (candidate in views) {
                    ((toPlan as Function2<Any?, Any?, Any?>).invoke(view, candidate) as? SurfaceViewRenderPlan)?.let(plans::add)
                }
            }
            return plans
        }

        /** The request's snapshot repository, when its occlusion snapshots come from one. */
        @JvmStatic
        fun findRepository(request: FrameCaptureRequest): WindowSnapshotRepository? = request.occlusionSnapshotProvider as? WindowSnapshotRepository
    }
}

/**
 * Suspends on a K7.l_2, the cancellable continuation the capture callbacks take, until one of
 * them resumes it.
 */
private suspend inline fun <T> suspendK7(crossinline block: (K7.l_2<T>) -> Unit): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = K7.l_2<T>(1, uCont.intercepted())
        cont.s()
        block(cont)
        cont.r()
    }

package app.capture2

import app.uxcam.handlers.BitmapCacheHolder
import app.sessionrecovery.SessionRecoveryManager
import app.capture4.CaptureOutcome
import app.capture4.CapturedFrame
import app.capture4.FrameProcessor as CaptureSource
import app.capture4.CaptureStatus
import app.capture4.CaptureException
import app.capture4.CopyMode
import app.capture4.FallbackState
import app.capture4.FrameCaptureRequest
import app.capture4.FrameLockManager
import app.capture4.OrchestratorConfig
import app.capture4.OcclusionRenderer
import app.capture4.PixelCopyAwaiter
import app.capture4.copy
import app.capture4.SnapshotProvider
import app.capture5.LegacyViewRenderer
import app.capture5.OverlayCapture
import logging.DebugLogger
import app.session.TaskFunction
import app.tasks.CaptureTask
import app.webview.WebViewStamper
import sensitive.view.SensitiveViewRegistry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import android.graphics.Bitmap
import android.view.ViewGroup
import android.support.v4.media.session.a_2

/**
 * Fields are typed Any? because the second constructor stores strings, a list and a PageInfo.
 * invoke casts them to pipeline types, so on such an instance it returns a failed Result rather
 * than capturing.
 */
class CapturePipeline {
    val pipelineSelector: Any?
    val renderer: Any?
    val deviceSurface: Any?
    val captureConfig: Any?
    val processor: Any?
    val deadlineProvider: Any?
    val captureTask: Any?
    val fallbackHandler: Any?

    constructor(
        resourceManager: BitmapCacheHolder,
        pipelineSelector: SessionRecoveryManager,
        polish: BitmapCacheHolder,
        iface: DebugLogger,
        throttle: OrchestratorConfig,
        filter: OcclusionRenderer,
        session: Any?,
        registry: SensitiveViewRegistry,
        lifecycleCallbacks: Any?,
        stamper: WebViewStamper?,
        frameLockManager: FrameLockManager?
    ) {
        this.pipelineSelector = pipelineSelector
        renderer = polish
        deviceSurface = iface
        captureConfig = throttle
        processor = filter
        deadlineProvider = frameLockManager
        captureTask = CaptureTask(filter, session, registry, lifecycleCallbacks, stamper, 12)
        fallbackHandler = FallbackState()
    }

    constructor(
        pipelineSelector: String?,
        renderer: String?,
        captureTask: ArrayList<*>?,
        deviceSurface: String?,
        captureConfig: String?,
        processor: String?,
        deadlineProvider: String?,
        fallbackHandler: Any?
    ) {
        this.pipelineSelector = pipelineSelector
        this.renderer = renderer
        this.captureTask = captureTask
        this.deviceSurface = deviceSurface
        this.captureConfig = captureConfig
        this.processor = processor
        this.deadlineProvider = deadlineProvider
        this.fallbackHandler = fallbackHandler
    }

    /**
     * Runs on the Default dispatcher. Any exception, including a failed cast, is returned as
     * Result.failure instead of thrown.
     */
    suspend operator fun invoke(request: FrameCaptureRequest): Result<CaptureOutcome> {
        return withContext(Dispatchers.Default) {
            runCatching {
                // Sizes are resolved before selection so the source and the bitmap both see the
                // final dimensions.
                val sized = applyScreenSize(request)
                val snapshotProvider = processor as? SnapshotProvider
                val prepared = withTransform(sized, snapshotProvider)
                val source = (pipelineSelector as SessionRecoveryManager).select(prepared)
                val cache = renderer as BitmapCacheHolder
                val bitmap = cache.acquireBitmap(prepared.requirements)
                val hasRegions = cache.hasRegions as TaskFunction
                // Capture proceeds after at most 1424 ms, whether or not the lock reported a
                // status.
                // A cancelled caller hands the bitmap back before the cancellation goes on.
                (deadlineProvider as? FrameLockManager)?.let {
                    try { withDeadline(it) } catch (e: CancellationException) { releaseResources(bitmap, hasRegions); throw e }
                }
                try {
                    source.capture(prepared, bitmap, hasRegions)
                } catch (e: Exception) {
                    captureWithFallback(prepared, bitmap, hasRegions, e, source, snapshotProvider)
                }
            }
        }
    }

    // One capture taken step by step (ViewCaptureContinuation): the pipeline's parts under the
    // names that code uses, and the steps of invoke one at a time.

    /** The capture settings. */
    val settings: OrchestratorConfig get() = captureConfig as OrchestratorConfig

    /** The bitmaps frames are drawn into. */
    val bitmapPool: BitmapCacheHolder get() = renderer as BitmapCacheHolder

    /** The WebView frame lock, while marker-based occlusion is on. */
    val frameMarker: FrameLockManager? get() = deadlineProvider as? FrameLockManager

    /** Picks the capture source of a request. */
    val layoutInspector: SessionRecoveryManager get() = pipelineSelector as SessionRecoveryManager

    /** What the WebView occluder takes its snapshots with. */
    val webViewTracker: CaptureTask get() = captureTask as CaptureTask

    /** Paints the occlusions of a captured frame. */
    val occlusionPainter: OcclusionRenderer get() = processor as OcclusionRenderer

    /** The request with its Compose hosts, sized to the screen where it gives no size. */
    fun prepareRequest(request: FrameCaptureRequest): FrameCaptureRequest =
        applyScreenSize(webViewTracker.prepareRequest(request))

    /**
     * Makes sure the marker observes the decor view and every root ViewGroup of the request, after
     * dropping what it observed of detached views (ViewScanContinuation). Works on the view tree:
     * main thread.
     */
    fun prepareMarker(request: FrameCaptureRequest, decorView: ViewGroup?) {
        val marker = deadlineProvider as FrameLockManager
        marker.prunealive()
        val roots = request.viewRoots.mapNotNull { it.view as? ViewGroup }
        for (group in (listOfNotNull(decorView) + roots).distinct()) marker.ensureObserver(group)
    }

    /** Runs after each armed draw of the marker while the request is captured. */
    fun onMarkerDrawn(request: FrameCaptureRequest) {
        (deviceSurface as DebugLogger).debug("marker drawn screen=${request.resolveScreenName()}")
    }

    /** Waits, at most 1424 ms, for the marker to be on screen; the status the wait ended with. */
    suspend fun awaitMarker(marker: FrameLockManager): CaptureStatus = withDeadline(marker)

    /**
     * Captures the request into bitmap with source, its occlusion snapshots taken through
     * transform. A failing source falls back to drawing the view tree, as in invoke.
     */
    suspend fun capture(
        bitmap: Bitmap,
        source: CaptureSource,
        request: FrameCaptureRequest,
        transform: SnapshotProvider?,
        recycler: Function1<*, *>?
    ): CaptureOutcome {
        val prepared = withTransform(request, transform)
        return try {
            source.capture(prepared, bitmap, recycler)
        } catch (e: Exception) {
            captureWithFallback(prepared, bitmap, recycler, e, source, transform)
        }
    }

    internal fun withTransform(
        request: FrameCaptureRequest,
        transform: SnapshotProvider?
    ): FrameCaptureRequest {
        // Returns the same instance when there is nothing to change, avoiding a copy.
        if (transform == null) return request
        if (request.occlusionSnapshotProvider === transform) return request
        return request.copy(occlusionSnapshotProvider = transform)
    }

    internal suspend fun captureWithFallback(
        primary: FrameCaptureRequest,
        outputBitmap: Bitmap?,
        outputHasRegions: Function1<*, *>?,
        primaryError: Exception,
        source: CaptureSource,
        snapshotProvider: SnapshotProvider?
    ): CaptureOutcome {
        val config = captureConfig as OrchestratorConfig
        // With fallback off, the primary error and the primary bitmap go back to the caller
        // unreleased.
        if (!config.enableFallback) {
            val copyMode = resolveCopyMode(source)
            return CaptureOutcome(
                Result.failure<CapturedFrame>(primaryError),
                outputBitmap,
                outputHasRegions,
                copyMode,
                primary
            )
        }
        // The fallback renders at no more than the configured maximum size
        val fallbackRequirements = primary.requirements.copy(
            width = minOf(primary.requirements.width, config.fallbackMaxWidth),
            height = minOf(primary.requirements.height, config.fallbackMaxHeight)
        )
        val fallbackRequest = primary.copy(requirements = fallbackRequirements)

        // From here on, no returned outcome carries the primary bitmap.
        releaseResources(outputBitmap, outputHasRegions)

        val fallbackBitmap: Bitmap
        try {
            val cache = renderer as BitmapCacheHolder
            fallbackBitmap = cache.acquireBitmap(fallbackRequest.requirements)
        } catch (e: Exception) {
            // This bitmap is created fresh rather than taken from the cache: 100x100 at 4 bytes
            // per pixel is 40,000 bytes. Both errors are kept.
            return CaptureOutcome(
                Result.failure<CapturedFrame>(CaptureException("Failed to acquire fallback resources", primaryError, e)),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888),
                null,
                resolveCopyMode(source),
                primary
            )
        }

        val regionsProvider = ((renderer as BitmapCacheHolder).hasRegions as TaskFunction)
        val legacyCapture = LegacyViewRenderer(deviceSurface as DebugLogger)
        // Usually returns the same request, since the copy already carries the primary's provider.
        val transformedRequest = withTransform(fallbackRequest, snapshotProvider)

        return try {
            // A timeout throws TimeoutCancellationException, an Exception, so it lands in the
            // combined failure below; a cancelled caller's cancellation goes on.
            withTimeout(config.fallbackTimeoutMs) {
                legacyCapture.capture(transformedRequest, fallbackBitmap, regionsProvider)
            }
        } catch (e: Exception) {
            if (e is CancellationException && e !is TimeoutCancellationException) {
                releaseResources(fallbackBitmap, regionsProvider)
                throw e
            }
            CaptureOutcome(
                Result.failure<CapturedFrame>(CaptureException("Both primary and fallback capture failed", primaryError, e)),
                fallbackBitmap,
                regionsProvider,
                CopyMode.LEGACY_DRAW,
                transformedRequest
            )
        }
    }

    private fun applyScreenSize(request: FrameCaptureRequest): FrameCaptureRequest {
        val w = request.requirements.width
        val h = request.requirements.height
        // Only non-positive sides are replaced. For example, 0x800 on a 1080x2400 display becomes
        // 1080x800.
        if (w > 0 && h > 0) return request
        val metrics = request.activity.resources.displayMetrics
        val newWidth = (w.takeIf { it > 0 } ?: metrics.widthPixels)
        val newHeight = (h.takeIf { it > 0 } ?: metrics.heightPixels)
        return request.copy(
            requirements = request.requirements.copy(width = newWidth, height = newHeight)
        )
    }

    private suspend fun withDeadline(lock: FrameLockManager): CaptureStatus {
        // When the timeout elapses the result is null, which maps to DEADLINE_EXCEEDED.
        return withTimeoutOrNull(1424L) {
            PixelCopyAwaiter(lock).create()
        } ?: CaptureStatus.DEADLINE_EXCEEDED
    }

    /**
     * The source's frame, with the bitmap it was drawn into, that bitmap's release callback, the
     * copy mode and the request, as one outcome.
     */
    private suspend fun CaptureSource.capture(request: FrameCaptureRequest, bitmap: Bitmap, recycler: Function1<*, *>?): CaptureOutcome {
        return CaptureOutcome(process(request, bitmap), bitmap, recycler, resolveCopyMode(this), request)
    }

    /** Hands the bitmap back through its release callback, or recycles it; a null bitmap is left. */
    private fun releaseResources(bitmap: Bitmap?, recycler: Function1<*, *>?) {
        if (bitmap != null) a_2.releaseCapturedBitmap(bitmap, recycler)
    }

    internal fun resolveCopyMode(source: CaptureSource): CopyMode {
        // Only OverlayCapture maps to PIXEL_COPY. Every other source reports LEGACY_DRAW.
        return when (source) {
            is OverlayCapture -> CopyMode.PIXEL_COPY
            is LegacyViewRenderer -> CopyMode.LEGACY_DRAW
            else -> CopyMode.LEGACY_DRAW
        }
    }
}

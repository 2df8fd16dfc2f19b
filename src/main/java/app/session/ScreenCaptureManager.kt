package app.session

import android.app.Activity
import app.webview2.OcclusionPipeline
import app.source.CaptureSource
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Captures activity frames through the occlusion pipeline and tracks capture jobs so that
 * resetCaptureState can cancel them.
 */
public class ScreenCaptureManager(
    internal val sessionScope: CaptureSource,
    private val config: SessionState3,
    internal val telemetry: EncodingTelemetry,
    frameConfig: FramePipelineConfig,
    private val appInfo: SessionTracker
) {

    internal var lastTimestamp = 0L
    private val primaryDispatcher = CaptureDefaults.primary
    private val ioDispatcher = CaptureDefaults.io
    internal val mainDispatcher = CaptureDefaults.main
    internal val sequenceCounter = AtomicLong(0)
    /**
     * SupervisorJob means a failing child job does not cancel its siblings or this scope.
     */
    private val captureCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val isCapturing = AtomicBoolean(false)

    // Thread-safe job sets
    private val pendingCaptureJobs: MutableSet<Job> =
        Collections.newSetFromMap(ConcurrentHashMap())
    private val activeCaptureJobs: MutableSet<Job> =
        Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Holds Long.MIN_VALUE until the first resetCaptureState call records a stop time.
     */
    private val lastStopTime = AtomicLong(Long.MIN_VALUE)

    /**
     * Told once per screen id of the active epoch, when a frame of that screen is first captured.
     */
    @Volatile
    internal var screenListener: ScreenCaptureListener? = null

    /**
     * Long.MIN_VALUE accepts frames of any epoch.
     */
    internal val activeEpoch = AtomicLong(Long.MIN_VALUE)

    internal val reportedScreenIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Lazily created capture helper.
     */
    internal val captureHelper = lazy { ScreenshotTaker }

    /**
     * Returns null when there is no activity data, when the root view lookup fails, when no bitmap
     * is produced, or on any failure other than cancellation.
     */
    internal suspend fun captureScreen(
        currentActivityWindow: Activity,
        occLibVersion: String,
        occLibCurrentFrame: String?,
        occLibGuid: String?,
        occShared: Any?,
        captureHint: Long?,
        keepOpaqueHoles: Boolean,
        tokens: List<String>
    ): CaptureResult? {
        try {
            val uxcamSession = Sdk.getCore()
            val unobtrusive = Sdk.getCore().getSessionTracker()

            // Guard clause: no activity data.
            config.activityData ?: return null

            val captureCoordinates = currentActivityWindow.resources.displayMetrics
            val layoutOverlap = captureCoordinates.widthPixels
            val layoutMargin = captureCoordinates.heightPixels

            // 1. Collect the views of the activity
            val viewsToRender = unobtrusive.viewFinder.getRootViews(currentActivityWindow)
            val renderViews = viewsToRender.items.map { it as app.capture4.CaptureWindow }
            val legacyRenderViews = viewsToRender.source

            // 2. Render the views when the root view lookup did not fail
            if (legacyRenderViews == null) {
                unobtrusive.renderViews(currentActivityWindow, ArrayList(renderViews.map { it.rootData }), layoutOverlap)
            }

            // Guard clause: a failed lookup skips the capture pipeline.
            if (legacyRenderViews != null) return null

            // Flatten final list of views
            val allRenderableViewsFlat = ArrayList(renderViews.map { it.rootData })

            // 3. Execute Capture Pipeline
            val ocRec = OcclusionPipeline.instance
            val e = OcclusionPipeline.getInstance().getCaptureManager(currentActivityWindow.applicationContext)
            // layoutOverlap is the display width and layoutMargin the height, both in pixels.
            val captureResult = e.captureFrame(currentActivityWindow, renderViews, layoutOverlap, layoutMargin, occLibVersion, occLibCurrentFrame, occLibGuid, occShared, captureHint, keepOpaqueHoles, tokens)

            val outBmp = captureResult.first
            val windowTitle = captureResult.second

            // No result without a bitmap
            outBmp ?: return null

            // A missing window title is reported as "Unknown".
            return CaptureResult(outBmp, allRenderableViewsFlat, windowTitle ?: "Unknown", captureResult.third)

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the Throwable catch below does not swallow coroutine
            // cancellation.
            throw e
        } catch (e: Throwable) {
            // Any failure in frame capture must never crash the host app.
            return null
        }
    }

    /**
     * Returns the block's result, or returnOnError if the block throws anything.
     */
    private fun runSafely(returnOnError: Boolean, block: () -> Boolean): Boolean {
        return try {
            block()
        } catch (t: Throwable) {
            // Swallow unexpected Throwables from health checks.
            returnOnError
        }
    }

    fun resetCaptureState(threadTimestamp: Long) {
        // This refers to the live pendingCaptureJobs set, not a copy; the copy is made by toList()
        // below.
        val jobsSnapshot = pendingCaptureJobs
        lastStopTime.set(threadTimestamp)

        activeCaptureJobs.clear()

        // Clear the occlusion records
        try {
            val ocRec = OcclusionPipeline.instance
            val e = OcclusionPipeline.getInstance()
            e.refreshOcclusionRecords()
        } catch(t: Throwable) {
            // Ignore cleanup errors
        }


        // Cancelling works over a copied list, so the set is not iterated while it changes; the
        // set is cleared afterwards.
        jobsSnapshot.toList().forEach { job ->
            job.cancel()
        }
        jobsSnapshot.clear()

        // The capturing flag is cleared last, after pending jobs are cancelled.
        isCapturing.set(false)
    }
}

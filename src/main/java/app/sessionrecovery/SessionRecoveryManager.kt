package app.sessionrecovery

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import app.capture2.CapturePipeline
import app.capture4.BitmapHandle
import app.capture4.BitmapRecycleContinuation
import app.capture4.CaptureWindow
import app.capture4.FrameCaptureRequest
import app.capture4.FrameProcessor
import app.capture4.OrchestratorConfig
import app.capture4.ReleaseCallback
import app.capture4.ReleaseCallbackContinuation
import app.capture4.ResourceRequirements
import app.capture4.ViewCaptureContinuation
import app.capture5.LegacyViewRenderer
import app.capture5.OverlayCapture
import app.core.SessionAnalyticsHelper
import app.session.FrameCaptureCallback
import app.session.Sdk
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.DebugLogger
import net.NetworkUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Capture-side manager built by the occlusion pipeline from three parts. As the pipeline's source
 * selector it is made from (bitmap cache, logger, settings) and picks PixelCopy or drawing for a
 * request. As the capture manager it is made from (capture pipeline, screen-flags lookup, capture
 * task) and takes the frames: captureFrame for Kotlin callers, capture with a callback for Java
 * ones. lock (also read as handles) holds the handles of captures not yet finished and listener
 * counts them; scope runs the captures, and invalidating the pipeline cancels it.
 */
class SessionRecoveryManager(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) {
    @JvmField
    val lock: MutableSet<BitmapHandle> = ConcurrentHashMap.newKeySet()

    @JvmField
    val listener = AtomicInteger(0)

    val handles: MutableSet<BitmapHandle> get() = lock

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The PixelCopy source (API 26 and newer), made on first use. */
    @JvmField
    val overlayCapture: Lazy<OverlayCapture?> = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) OverlayCapture(third as OrchestratorConfig, second as DebugLogger) else null
    }

    @Volatile
    @JvmField
    var drawingSource: FrameProcessor? = null

    /**
     * The source for a request: PixelCopy (API 26 and newer) when the activity's window has an
     * attached decor view, else drawing the view tree. Each source is made once and reused.
     */
    fun select(request: FrameCaptureRequest): FrameProcessor {
        val decorView = request.activity.window?.peekDecorView()
        if (decorView != null && decorView.isAttachedToWindow) {
            overlayCapture.value?.let { return it }
        }
        return drawingSource ?: LegacyViewRenderer(second as DebugLogger).also { drawingSource = it }
    }

    /**
     * Captures the activity's windows at width x height and paints their occlusions
     * (ViewCaptureContinuation). The screen's occlusion flags come from its names: screenName, then
     * title. Gives the bitmap, the capture method and the bitmap's release callback, or three nulls
     * when the frame was skipped or failed. subtitle and details describe the screen and are not
     * needed for the capture.
     */
    suspend fun captureFrame(
        activity: Activity,
        windows: List<CaptureWindow>,
        width: Int,
        height: Int,
        screenName: String?,
        title: String?,
        subtitle: String?,
        details: Any?,
        contextId: Long?,
        contextStable: Boolean,
        screenNames: List<String>?,
    ): Triple<Bitmap?, String?, Function1<*, *>?> {
        val pipeline = first as CapturePipeline
        val preferences = (second as SessionAnalyticsHelper).getScreenFlags(activity, screenName, title)
        val request = FrameCaptureRequest(
            activity, windows.map { it.rootData }, 1f, false, Build.VERSION.SDK_INT, emptyList<Any>(),
            ResourceRequirements(width, height, Bitmap.Config.ARGB_8888), preferences, screenName, title, null,
            screenNames ?: emptyList<String>(), null, null, contextId, contextStable,
        )
        NetworkUtils.recordCapture()
        val frame = withContext(scope.coroutineContext) { ViewCaptureContinuation(pipeline, request).invoke(this) }.getOrNull()
            ?: return Triple(null, null, null)
        return Triple(frame.bitmap, frame.metadata.captureMethod, frame.returnToPool)
    }

    /**
     * captureFrame for Java callers: starts it in scope and returns its handle at once. The screen
     * last tagged is the frame's title, so that screen's occlusion rules apply to it. The
     * callback gets the bitmap, the capture method and the release callback, or three nulls when
     * there is no frame, at most once. A caller that gives up moves the handle's state from 0 to 1;
     * the callback is then not called and the bitmap is released here. The handle leaves lock when
     * its session completes.
     */
    fun capture(
        activity: Activity,
        windows: List<CaptureWindow>,
        width: Int,
        height: Int,
        screenName: String?,
        callback: FrameCaptureCallback,
    ): BitmapHandle {
        val handleRef = Ref.ObjectRef<Any?>()
        val bitmapRef = Ref.ObjectRef<Any?>()
        val session = K7.r0_2(scope.coroutineContext[Job])
        val handle = BitmapHandle(session, AtomicInteger(0))
        handleRef.element = handle
        lock.add(handle)
        listener.incrementAndGet()
        session.A(ReleaseCallback(this, handleRef, 1))
        scope.launch {
            try {
                val (bitmap, method, release) =
                    captureFrame(activity, windows, width, height, screenName,
                        Sdk.getCore().getUploadClient().screenState.screenTagName, null, null, null, false, null)
                if (bitmap != null) bitmapRef.element = Triple(bitmap, method, release)
            } finally {
                withContext(NonCancellable) {
                    // The bitmap goes to the callback, or the callback hears there is none; the
                    // handle's 0-to-2 claim lets only one of the two through.
                    K7.B_2.o(this, null, BitmapRecycleContinuation(bitmapRef, handleRef, callback, null), 1).join()
                    K7.B_2.o(this, null, ReleaseCallbackContinuation(handleRef, callback, null), 1).join()
                }
                session.M(Unit)
            }
        }
        return handle
    }
}

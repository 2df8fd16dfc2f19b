/*
 * Receives gesture-detector and scale-detector callbacks, turns them into GestureEvent objects and
 * sends each one to a dispatcher together with the screen action it landed on. onDown captures a
 * TouchContext, which holds a start time and the targets resolved at the touch point, and later
 * callbacks reuse it. dispatchTap checks screen state and occlusion, enqueueEvent tags rotation
 * and queues scroll points (kind 12) to send them as one kind-11 batch, and routeTouchEvent picks
 * the screen action. The second tap of a double tap waits in pendingDoubleTap until a drag, a
 * release or the next touch settles it, while rememberTarget fills recentTargets, which the
 * "flutter" path of routeTouchEvent consumes. Two locks guard the recorded-gesture map and the
 * target queue, and reset flushes pending taps and scroll points and cancels posted callbacks.
 */
package app.session

import android.app.Activity
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenaction.models.OccludeComposable
import com.uxcam.screenaction.models.UXCamOccludeView
import com.uxcam.screenaction.models.UXCamView
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.ai.ScreenshotFallbackAITextOcclusionEngine
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamOcclusion

import app.probe.ProbeInstaller
import app.gesture.GestureEvent
import app.window.RootData
import screen.ScreenAction
import app.helper.HelperHolder
import app.internal.DefaultInternalApiFacade
import app.logging.ExceptionLogMessage
import app.logging.ThrowableLogMessage
import app.lookup.LazyFactory
import app.occlusion.OcclusionEngine
import occlusion.ProbeRequest
import webview.inject.MaskSource
import webview.inject.ViewOcclusion
import webview.inject.WindowTarget
import apidefaults.InternalApiDefaults
import app.target.OcclusionResult
import app.webview.ViewInspector
import uxcam.bridge.UXCamBridge

import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import org.json.JSONArray

// Turns gesture callbacks into recorded gesture events and resolves the
// screen action each of them hit.
class TouchOcclusionTracker(
    @JvmField val bridge: FileHolder,
    @JvmField val viewFinder: VisibleViewTracker
) : ScaleGestureDetector.SimpleOnScaleGestureListener(), GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {
    /**
     * Groups consecutive taps for rage-tap detection; while it is null, trackMovement ignores
     * every event.
     */
    @JvmField
    var gestureState: RageTapDetector? = null

    /**
     * Scroll points (kind 12) waiting to be sent as one kind-11 batch, each kept with the
     * TouchContext it was dispatched with. enqueueEvent fills it, and flushPendingEvents or an
     * arriving fling empties it.
     */
    @JvmField
    val pendingEvents: MutableList<UploadTarget> =
        Collections.synchronizedList(ArrayList<UploadTarget>())

    /**
     * Runs the delayed runnables posted by scheduleTapDelay; reset cancels everything queued on
     * it.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keyed by object identity, so the same GestureEvent instance is recorded once and later
     * passes only send updates; equal but distinct instances count as new gestures. Guarded by
     * sessionLock.
     */
    @JvmField
    val touchSessions = IdentityHashMap<GestureEvent, RecordedGestureRef>()

    /**
     * Screen actions stored by rememberTarget when no recent recorded gesture took them, oldest
     * first and capped at 16; the "flutter" branch of routeTouchEvent removes them. Guarded by
     * targetLock.
     */
    @JvmField
    val recentTargets = ArrayDeque<ScreenAction>()

    /**
     * Guards touchSessions in recordSession and clearRecordedGestureRefs.
     */
    @JvmField
    val sessionLock = ReentrantLock()

    /**
     * Guards recentTargets in rememberTarget, routeTouchEvent and reset.
     */
    @JvmField
    val targetLock = ReentrantLock()

    /**
     * Start time and resolved targets of the touch in progress. onDown sets it and
     * scheduleTapDelay may replace it; it is volatile because other callbacks read it without a
     * lock. It is null before the first touch, and callers then fall back to newTouchInfo.
     */
    @Volatile
    @JvmField
    var currentTouch: TouchContext? = null

    /**
     * Second tap of a double tap waiting to be sent; getAndSet(null) in flushPendingDoubleTap lets
     * exactly one caller take it.
     */
    @JvmField
    val pendingDoubleTap = AtomicReference<GestureTracker?>()

    /**
     * Touch slop in pixels; it stays -1 until onDoubleTapEvent first needs it and reads it from
     * ViewConfiguration.
     */
    @JvmField
    var touchSlop: Int = -1

    /**
     * Resolves the views under a screen point into an OcclusionResult. It returns
     * OcclusionResult.EMPTY when gestures are disabled, the current context is not an Activity, no
     * activity data exists, or anything throws. Mode picks the lookup: 1 comes from onDown, 2 from
     * scheduleTapDelay and is scoped to the latest screen name ("unknown" when that is null or
     * empty), and any other value uses the fallback.
     */
    fun resolveTouchTarget(x: Int, y: Int, mode: Int): OcclusionResult {
        try {
            if (!Sdk.getCore().getConfigFlags().gesturesEnabled) {
                return OcclusionResult.EMPTY
            }
            val context = ProbeInstaller.currentContext()
            if (context !is Activity) {
                return OcclusionResult.EMPTY
            }
            if (Sdk.getCore().getSessionState().activityData == null) {
                return OcclusionResult.EMPTY
            }
            val finder = viewFinder
            val captureMode = Sdk.getCore().getConfigFlags().captureMode
            val views = finder.collectViews(
                context, captureMode, System.identityHashCode(context), finder.cachedViews
            )
            return when (mode) {
                1 -> LazyFactory.findTargets(x, y, views)
                2 -> {
                    val screenName = Sdk.getCore().getBlockingQueue().getLatestScreenName()
                    LazyFactory.findTargetsForScreen(
                        views,
                        if (screenName == null || screenName.isEmpty()) "unknown" else screenName,
                        x,
                        y
                    )
                }
                else -> LazyFactory.findTargetsFallback(x, y, views)
            }
        } catch (e: Throwable) {
            // Any throwable, errors included, is logged and turned into an empty result, so the
            // touch still goes on without targets.
            Verbose.debugE(ThrowableLogMessage(e, 4), Verbose.LogTag.EVENT)
            return OcclusionResult.EMPTY
        }
    }

    /** Records a gesture the first time it is seen; later sightings update the tracked gesture. */
    fun recordSession(
        tracker: SessionTracker,
        event: GestureEvent,
        withoutGesture: Boolean,
        time: Long
    ) {
        // On the first sighting, the ref built by applyGestureConfig is stored and the return
        // leaves recordSession from inside the lock block. withLock releases the lock in a
        // finally, so this early return does not leave the lock held.
        val existing = sessionLock.withLock {
            touchSessions[event] ?: run {
                touchSessions[event] =
                    AppLifecycleEvent.applyGestureConfig(tracker, event, withoutGesture, time)
                return
            }
        }
        // Later sightings run outside the lock and record an update that carries the stored
        // gesture id, the event's responsive flag and its screen action as JSON, or null when the
        // event has none.
        tracker.recordEvent(
            GestureActionUpdated(existing.gestureId, event.responsive, event.screenAction?.toJson()?.toString())
        )
    }

    /**
     * Builds a GestureEvent for the touch and queues it via [enqueueEvent], unless
     * gestures are not recorded for the current screen.
     */
    fun dispatchTap(
        kind: Int,
        x: Float,
        y: Float,
        touchContext: TouchContext
    ) {
        // The gates run in order: the resolved state must be an ActivityScreen, the session state
        // must allow gestures, the occlusion for the screen active at the touch time must not be a
        // without-gesture one, and the screen must not be finishing. Only the first and last gates
        // log a blocked message; the other two return silently.
        try {
            if (Sdk.getCore().getConfigResolver().stateStore.value !is ActivityScreen) {
                Verbose.debugD(GestureBlockedMessage(kind, x, y, 0), Verbose.LogTag.DEFAULT)
                return
            }
            val screenState = Sdk.getCore().getSessionState()
            if (AppLifecycleEvent.isGestureAllowed(screenState)) {
                val time = touchContext.rawSessionTimeUs
                val session = Sdk.getCore().getBlockingQueue().findSessionAt(time)
                val occlusion: UXCamOcclusion? =
                    AppLifecycleEvent.getOcclusionForScreen(if (session != null) session.screenName else "unknown")
                if (occlusion == null || !occlusion.isWithoutGesture()) {
                    if (screenState.finishing) {
                        Verbose.debugD(GestureBlockedMessage(kind, x, y, 1), Verbose.LogTag.DEFAULT)
                        return
                    }
                    val intX = x.toInt()
                    val intY = y.toInt()
                    // Time goes in as seconds, so 2,500,000 µs becomes 2.5f. Coordinates are
                    // truncated, so x = 10.9 becomes 10, and the same pair fills both coordinate
                    // pairs of the event.
                    enqueueEvent(
                        GestureEvent(
                            kind,
                            touchContext.rawSessionTimeUs / 1E6f,
                            intX,
                            intY,
                            intX,
                            intY,
                            System.currentTimeMillis()
                        ), touchContext
                    )
                    return
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and the gesture is dropped.
            Verbose.debugE(ExceptionLogMessage(23, e), Verbose.LogTag.EVENT)
        }
    }

    /**
     * Feeds taps (kind 0 or 1) to the rage-tap detector. A tap joins the current run when the
     * previous tap was also kind 0 or 1, lies within maxDistance and came within maxInterval;
     * otherwise the run is flushed and the tap starts a new one. Other kinds are ignored.
     */
    fun trackMovement(event: GestureEvent) {
        val detector = gestureState
        if (detector != null) {
            val kind = event.kind
            if (kind == 0 || kind == 1) {
                if (detector.taps.isEmpty()) {
                    detector.addTap(event)
                    return
                }
                val taps = detector.taps
                val last = taps[taps.size - 1] as GestureEvent
                val dx = event.x - last.x
                val dy = event.y - last.y
                // Euclidean distance between taps: a previous tap at (100, 100) and a new one at
                // (103, 104) are 5 apart.
                val distance = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
                val interval = event.time - last.time
                val lastKind = last.kind
                if ((lastKind == 0 || lastKind == 1) && distance <= detector.maxDistance && interval <= detector.maxInterval) {
                    detector.addTap(event)
                    return
                }
                detector.flushRageTaps()
                detector.addTap(event)
            }
        }
    }

    /**
     * Only an ACTION_DOWN with a touch in progress counts. The point is resolved again in mode 2.
     * An empty result replaces currentTouch and keeps its start time; otherwise a
     * VisualStateRunnable is posted after the system tap timeout.
     */
    fun scheduleTapDelay(event: MotionEvent?) {
        if (event == null || event.actionMasked != MotionEvent.ACTION_DOWN) {
            return
        }
        val tc = currentTouch ?: return
        val ix = Math.round(event.rawX)
        val iy = Math.round(event.rawY)
        val result = resolveTouchTarget(ix, iy, 2)
        if (!result.hasTargets()) {
            currentTouch = TouchContext(tc.rawSessionTimeUs, result)
            return
        }
        // currentTouch is read again rather than reusing tc, so the runnable gets whatever context
        // is current when it is posted; if that is null, nothing is posted.
        val tc2 = currentTouch ?: return
        mainHandler.postDelayed(
            VisualStateRunnable(this, tc2, ix, iy, 0),
            ViewConfiguration.getTapTimeout().toLong()
        )
    }

    /**
     * Sends the stashed double tap as kind 1, unless a drag already sent it as kind 0 (fired).
     * getAndSet clears the slot first, so repeated calls dispatch it at most once.
     */
    fun flushPendingDoubleTap() {
        val pending = pendingDoubleTap.getAndSet(null)
        if (pending == null || pending.fired) {
            return
        }
        dispatchTap(1, pending.x, pending.y, pending.touchContext)
    }

    // Sends the queued scroll events as one batch event.
    fun flushPendingEvents() {
        if (pendingEvents.isEmpty()) return

        // The batch is a copy of the first queued point retyped to kind 11, and it carries every
        // queued event in order; finish() runs after the list is set. It routes with the first
        // point's TouchContext, so the batch is attributed to the scroll's start.
        val first = pendingEvents[0]
        val batchEvent = first.event.copy().also {
            it.kind = 11
            it.batchedEvents = ArrayList<GestureEvent>(pendingEvents.size)
                .also { l -> for (p in pendingEvents) l.add(p.event) }
            it.finish()
        }
        routeTouchEvent(batchEvent, first.touchContext)
        // The queue is cleared after routing, and an empty queue makes the next scroll queue its
        // start point again in onScroll.
        pendingEvents.clear()
    }

    /**
     * Tags the event with a rotation code and then takes one of three paths: it queues a scroll
     * point, sends a fling that follows queued scroll points as two events, or flushes any queued
     * scroll and sends the event alone.
     */
    fun enqueueEvent(event: GestureEvent, touchContext: TouchContext) {
        // The coordinate mapper transforms the event's coordinates in place before any other step.
        OcclusionEngine.getInstance().coordinateMapper.transform(event)

        val rotation =
            (ProbeInstaller.appContext.getSystemService("window") as WindowManager).defaultDisplay.rotation
        val appContext = ProbeInstaller.appContext
        val windowManager = appContext.getSystemService("window") as WindowManager
        val configuration = appContext.resources.configuration
        val currentRotation = windowManager.defaultDisplay.rotation
        // 2 when the device's natural orientation is landscape, else 1
        val naturalOrientation =
            if ((currentRotation != 0 && currentRotation != 2 || configuration.orientation != 2)
                && (currentRotation != 1 && currentRotation != 3 || configuration.orientation != 1)
            ) 1 else 2
        // Traced: an upright phone reports rotation 0 with configuration.orientation 1, so
        // naturalOrientation is 1 and the event gets 1. Turned to rotation 1 with orientation 2,
        // it is still naturally portrait and gets 0. On a naturally landscape device, rotation 0
        // with orientation 2 gives naturalOrientation 2 and the code 0.
        event.rotation = if (naturalOrientation == 1) {
            when (rotation) {
                0 -> 1
                1 -> 0
                2 -> 3
                3 -> 2
                else -> -1
            }
        } else if (naturalOrientation != 2) {
            -1
        } else {
            when (rotation) {
                0 -> 0
                1 -> 3
                2 -> 2
                3 -> 1
                else -> -1
            }
        }
        val kind = event.kind
        // Scroll points are only queued here; they reach routeTouchEvent later inside a kind-11
        // batch.
        if (kind == 12) {
            pendingEvents.add(UploadTarget(event, touchContext))
            return
        }
        // Kinds 2 to 5 come from onFling. When scroll points are queued, the batch goes out first
        // with the first point's context. Then a copy of the last queued point, retyped to the
        // fling kind, goes out with the fling's context. The fling event itself is not routed, and
        // its own coordinates are not used.
        if (kind == 2 || kind == 3 || kind == 4 || kind == 5) {
            if (!pendingEvents.isEmpty()) {
                val first = pendingEvents[0]
                val batchEvent = first.event.copy().also {
                    it.batchedEvents = ArrayList<GestureEvent>(pendingEvents.size)
                        .also { l -> for (p in pendingEvents) l.add(p.event) }
                    it.finish()
                    it.kind = 11
                }
                routeTouchEvent(batchEvent, first.touchContext)
                val lastEvent = pendingEvents[pendingEvents.size - 1].event.copy()
                lastEvent.kind = kind
                routeTouchEvent(lastEvent, touchContext)
                pendingEvents.clear()
            } else {
                flushPendingEvents()
                Verbose.debugD(GestureEventMessage(event, 1), Verbose.LogTag.DEFAULT)
                routeTouchEvent(event, touchContext)
            }

        } else {
            // Any other kind ends a scroll, so queued points go out as a batch before this event.
            flushPendingEvents()
            Verbose.debugD(GestureEventMessage(event, 1), Verbose.LogTag.DEFAULT)
            routeTouchEvent(event, touchContext)
        }
    }

    /**
     * Finds the screen action a gesture hit and hands it to a [GestureDispatcher].
     * Touches on views that stop gesture tracking are dropped.
     */
    fun routeTouchEvent(
        event: GestureEvent,
        touchContext: TouchContext
    ) {
        Sdk.getCore().getSessionState()
        var textRuleFound = false
        // Kind 10 skips this check. For other kinds, a touch whose raw point lies inside a shown
        // view registered to stop gesture tracking is dropped without any dispatch. The bounds
        // test includes the right and bottom edges, so a view at left 0 with width 100 still
        // catches rawX = 100.
        if (event.kind != 10) {
            val rawX = event.rawX
            val rawY = event.rawY
            try {
                val activity = ProbeInstaller.currentContext() as Activity?
                if (activity != null && Sdk.getCore().getSessionState().activityData != null) {
                    val visibleViews = viewFinder.getVisibleViews(
                        activity, Sdk.getCore().getConfigFlags().captureMode
                    )
                    if (!visibleViews.isNullOrEmpty()) {
                        for (view in buildOccludeViews(visibleViews, event)) {
                            if (!view.isStopTrackingGestures()) continue
                            val view1 = view.getView().get()
                            if (view1 != null && view1.isShown()) {
                                val location = IntArray(2)
                                view1.getLocationOnScreen(location)
                                val left = location[0]
                                val top = location[1]
                                if (rawX >= left && rawX <= left + view1.getWidth() && rawY >= top && rawY <= top + view1.getHeight()) {
                                    return
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure in this check is logged as a warning, and routing goes on as if no
                // view blocked the touch.
                Verbose.debugW(ExceptionLogMessage(24, e), Verbose.LogTag.EVENT)
            }
        }

        val tracker = Sdk.getCore().getBlockingQueue()
        val time = touchContext.rawSessionTimeUs

        // The occlusion is looked up for the screen of the session covering the touch start.
        // Unlike dispatchTap, a missing session passes null here rather than "unknown".
        val session = tracker.findSessionAt(time)
        var screenAction: ScreenAction? = null
        val occlusion: UXCamOcclusion? =
            AppLifecycleEvent.getOcclusionForScreen(if (session != null) session.screenName else null)

        val hasOcclusion = occlusion != null

        val engine = OcclusionEngine.getInstance()
        val aiEngine: AITextOcclusionEngine? = engine.aiTextEngine
        var isFallbackEngine = false

        // The isInstance check is wrapped so that class-loading errors are logged and treated as
        // meaning the fallback engine is not in use.
        if (aiEngine != null) {
            try {
                isFallbackEngine = ScreenshotFallbackAITextOcclusionEngine::class.java.isInstance(aiEngine)
            } catch (e: ClassNotFoundException) {
                Verbose.debugW(ThrowableLogMessage(e, 5), Verbose.LogTag.DEFAULT)
                isFallbackEngine = false
            } catch (e: LinkageError) {
                Verbose.debugW(ThrowableLogMessage(e, 5), Verbose.LogTag.DEFAULT)
                isFallbackEngine = false
            }
        }

        // withoutGesture holds only when the screen's occlusion is a without-gesture one and the
        // AI engine is not the screenshot fallback.
        val withoutGesture =
            hasOcclusion && occlusion != null && occlusion.isWithoutGesture() && !isFallbackEngine

        val snapshotViews = touchContext.screenActionSnapshot.views
        val list = ArrayList<UXCamView>(snapshotViews)
        // Any occlusion on the screen sends the gesture to recordSession and the rage-tap detector
        // instead of a screen-action lookup. The exception is an AI-text occlusion while the
        // fallback engine is active, which takes the lookup path.
        val existingSession =
            hasOcclusion && occlusion != null && (occlusion !is UXCamAITextOcclusion || !isFallbackEngine)
        if (existingSession) {
            recordSession(tracker, event, withoutGesture, time)
            trackMovement(event)

        } else {
            // Each remaining path ends in exactly one onScreenAction call, with null when no
            // action is found.
            val dispatcher = GestureDispatcher(this, event, tracker, withoutGesture, time)
            // When the bridge's pending session id is "flutter", the action comes from
            // recentTargets. The first stored action whose rect contains the raw touch point is
            // removed and used; otherwise the oldest is taken, and with none stored null is
            // dispatched.
            if (UXCamBridge.pendingSessionId == "flutter") {
                targetLock.withLock {
                    if (recentTargets.isNotEmpty()) {
                        var found = false
                        for (target in recentTargets) {
                            val rect = target.rect
                            if (rect != null && rect.contains(event.rawX, event.rawY)) {
                                recentTargets.remove(target)
                                screenAction = target
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            screenAction = recentTargets.pollFirst()
                        }
                    }
                }
                dispatcher.onScreenAction(screenAction)

            } else {
                val snapshot = touchContext.screenActionSnapshot
                val x = event.x
                val y = event.y
                val actions = snapshot.screenActions

                // Snapshot actions are searched from last to first, so when rects overlap the one
                // listed last wins. This search uses the mapped event.x/y, not the raw point.
                var index = actions.size - 1
                var hit: ScreenAction? = null

                while (index >= 0) {
                    val rect = actions[index].rect
                    if (rect != null && rect.contains(x, y)) {
                        hit = actions[index]
                        break
                    }
                    index--
                }

                if (hit != null) {
                    dispatcher.onScreenAction(hit)
                } else {

                    var screenName = Sdk.getCore().getBlockingQueue().getLatestScreenName()
                    if (screenName == null || screenName.isEmpty()) screenName = "unknown"
                    val context = ProbeInstaller.currentContext()

                    // With no hit, the action is built from the snapshot's views. That needs an
                    // Activity context, a non-empty view list and activity data; otherwise null is
                    // dispatched.
                    if (context is Activity && !list.isEmpty()) {
                        val activity = context
                        if (Sdk.getCore().getSessionState().activityData != null) {
                            val visibleViews = viewFinder.getVisibleViews(
                                activity, Sdk.getCore().getConfigFlags().captureMode
                            )

                            // Picks the first responsive view. The loop leaves responsiveView null
                            // when none is responsive, and the first view is then used instead.
                            val listIterator = list.iterator()
                            var responsiveView: UXCamView?

                            while (true) {
                                if (!listIterator.hasNext()) {
                                    responsiveView = null
                                    break
                                }
                                val next = listIterator.next()
                                responsiveView = next
                                if (next.isResponsive()) {
                                    break
                                }
                            }
                            val targetView: UXCamView? = responsiveView ?: (list.firstOrNull() as UXCamView?)

                            if (targetView == null) {
                                dispatcher.onScreenAction(null)
                                return
                            }
                            val rootView = targetView.getView().get()
                            // Skip React Native's trace-update overlay when it sits on top.
                            val hasTraceOverlay =
                                if (rootView is ViewGroup && rootView.childCount > 0) {
                                    rootView.getChildAt(0).javaClass.name
                                        .contains("com.facebook.react.views.traceupdateoverlay.TraceUpdateOverlay")
                                } else {
                                    false
                                }
                            // When the trace overlay is the chosen root's first child and a second
                            // view exists, the second snapshot view is used instead.
                            val view2: UXCamView =
                                if (hasTraceOverlay && list.size > 1) list[1] else targetView

                            // The composable tracker is attached to the visible roots before
                            // composables() is read below.
                            val composableTracker = OcclusionEngine.getInstance().composableTracker()
                            composableTracker.attach(visibleViews)

                            val occludeViews: ArrayList<UXCamView> =
                                buildOccludeViews(visibleViews, event)
                            val view3: View? =
                                if (view2.getView() != null) view2.getView().get() as View? else null
                            // An EditText adds the text occluder's views to the occlusion list,
                            // and textRuleFound marks that a probe entry exists for the screen
                            // name. Failures here are ignored and leave the list as it was built.
                            if (view3 is EditText) {
                                try {
                                    if (OcclusionEngine.getInstance().probeStore.findEntries(ProbeRequest(screenName))
                                            .result != null
                                    ) {
                                        textRuleFound = true
                                    }
                                    occludeViews.addAll(
                                        OcclusionEngine.getInstance().textOccluder.occludeText(
                                            view3, occludeViews, textRuleFound
                                        ).views
                                    )
                                } catch (e1: Exception) {
                                }
                            }
                            val holder = bridge
                            val composables = composableTracker.composables()
                            val helper = HelperHolder.getInstance().helper()
                            // Exposes the occlusion list to the helper when one is installed.
                            if (helper != null) {
                                helper.target = occludeViews
                            }

                            if (view2.getView().get() != null) {
                                val arrayList: MutableList<OccludeComposable> =
                                    ArrayList<OccludeComposable>()

                                val composableIterator = composables.iterator()
                                while (composableIterator.hasNext()) {
                                    arrayList.add(composableIterator.next() as OccludeComposable)
                                }

                                val touchX: Float = event.x.toFloat()
                                val touchY: Float = event.y.toFloat()
                                if (arrayList.isNotEmpty()) {
                                    // A touch inside any composable's window rect dispatches null.
                                    // For example, x = 10, right = 60 and parentX = 100 span 110
                                    // to 160, so touchX = 120 hits and 170 misses.
                                    for (occludeComposable2 in arrayList) {
                                        // The composable's window rect: its bounds plus its parent's offset.
                                        val rectF =
                                            RectF(
                                                occludeComposable2.x + occludeComposable2.parentX,
                                                occludeComposable2.y + occludeComposable2.parentY,
                                                occludeComposable2.right + occludeComposable2.parentX,
                                                occludeComposable2.bottom + occludeComposable2.parentY
                                            )
                                        if (!rectF.contains(touchX, touchY)) continue
                                        dispatcher.onScreenAction(null)
                                        return
                                    }
                                }

                                // A ScreenAction is built from the chosen view from here on. If
                                // the helper reports the view occluded, the resource name and
                                // class name are blanked and actionType is -1; otherwise the view
                                // name, the event type and the inspector's details are filled in.
                                val inspector = holder.file as ViewInspector
                                val checkedView = view2.getView().get()
                                val occludedFlag: Boolean? = if (checkedView != null) {
                                    HelperHolder.getInstance().helper()?.isOccluded(checkedView)
                                } else {
                                    null
                                }
                                val isOccluded: Boolean = occludedFlag ?: false
                                val actionView = view2.getView().get()
                                // Any exception while building is printed and leaves screenAction
                                // null for the dispatch below; this includes the !! on a view that
                                // has been collected since the earlier check.
                                try {
                                    actionView!!
                                    val className = actionView.javaClass.name
                                    val array: JSONArray = inspector.describeClass(actionView.javaClass)
                                    val id = actionView.getId()
                                    val appContext = ProbeInstaller.appContext
                                    var str = ""
                                    // getResourceName throws for a view without a resource id,
                                    // which leaves the name empty.
                                    try {
                                        str = actionView.getResources().getResourceName(actionView.getId())
                                    } catch (e2: Exception) {
                                    }
                                    val resourceName = if (isOccluded) "" else str
                                    val rect = view2.getRect()
                                    val integer = view2.getPosition()
                                    val shownClassName = if (isOccluded) "" else className

                                    val action = ScreenAction(
                                        id, resourceName, rect, integer,
                                        shownClassName, view2, array
                                    )
                                    if (!isOccluded) {
                                        action.setViewName(view2.getViewName())
                                        action.actionType = view2.getEventType()
                                        inspector.applyViewDetails(actionView, action)
                                    } else {
                                        // occluded views carry no event type
                                        action.actionType = -1
                                    }
                                    action.source = "onTouchEvent"
                                    screenAction = action
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                }
                                dispatcher.onScreenAction(screenAction)
                                return
                            }
                            dispatcher.onScreenAction(null)
                            return
                        } else {
                            dispatcher.onScreenAction(null)
                        }
                    } else {
                        dispatcher.onScreenAction(null)
                    }
                }
            }
        }
    }

    /**
     * Attaches a screen action that arrives later to a recently recorded gesture, or stores it for
     * the "flutter" lookup in routeTouchEvent. NaN coordinates skip the matching and go straight
     * to storing.
     */
    fun rememberTarget(screenAction: ScreenAction, x: Float, y: Float) {
        val defaultFacade = InternalApiDefaults.facade
        val targets = recentTargets
        val lock = targetLock
        if (!x.isNaN() && !y.isNaN()) {
            val now = Sdk.getCore().getDeviceInfoProvider().elapsedMicros()
            val roundX = Math.round(x)
            val roundY = Math.round(y)
            val tracker = Sdk.getCore().getBlockingQueue()
            val events = tracker.viewEvents
            // Gesture ids that already received an update with a screen action are collected, so
            // they are not given a second one.
            val handled = HashSet<Long>()
            for (update in tracker.gestureEvents) {
                update as GestureActionUpdated
                if (update.screenActionJson != null) {
                    handled.add(update.gestureId)
                }
            }
            // Recorded gestures are scanned newest first. The first eligible one gets the action,
            // and the method returns without storing it. A gesture is eligible when its age
            // against elapsedMicros is between 0 and 1,000,000, its snapshot holds no action JSON,
            // and its id has no earlier update.
            for (index in events.size - 1 downTo 0) {
                val recorded = events[index] as GestureRecorded
                val eventTime = recorded.rawSessionTimeUs
                val gestureId = recorded.gestureId
                val age = now - eventTime
                if (age >= 0L && age <= 1000000L) {
                    val snapshot = recorded.snapshot
                    val json = snapshot.screenActionJson
                    val touchY = snapshot.rawTouchY
                    if (json == null && !handled.contains(gestureId)) {
                        val touchX = snapshot.rawTouchX
                        // A gesture matches when its raw touch point equals the rounded
                        // coordinates exactly (x = 99.6 rounds to 100), or else when the action's
                        // rect contains its touch point. A gesture that does not match is skipped
                        // and the scan goes on.
                        if (touchX == roundX && touchY == roundY) {
                            tracker.recordEvent(GestureActionUpdated(gestureId, null, screenAction.toJson().toString()))
                        } else {
                            val rect = screenAction.rect
                            if (rect == null || !rect.contains(touchX, touchY)) {
                                continue
                            }
                            tracker.recordEvent(GestureActionUpdated(gestureId, null, screenAction.toJson().toString()))
                        }
                        // Makes sure the core has an internal API facade and installs the default
                        // one when none is set.
                        val session = Sdk.getCore()
                        if (session.internalApiFacade == null) {
                            session.internalApiFacade = defaultFacade
                        }
                        session.internalApiFacade as DefaultInternalApiFacade
                        return
                    }
                }
            }
        }
        // No recorded gesture took the action, so it is queued. Once more than 16 are held the
        // oldest are dropped, so a 17th addition evicts the first.
        lock.lock()
        try {
            targets.addLast(screenAction)
            while (targets.size > 16) {
                targets.removeFirst()
            }
        } finally {
            lock.unlock()
        }
        val session = Sdk.getCore()
        if (session.internalApiFacade == null) {
            session.internalApiFacade = defaultFacade
        }
        session.internalApiFacade as DefaultInternalApiFacade
    }

    /**
     * Forgets which gestures were recorded, so a new session records them afresh. Called when the
     * session state is reset.
     */
    fun clearRecordedGestureRefs() {
        sessionLock.withLock {
            touchSessions.clear()
        }
    }

    /**
     * Settles all pending input. The stashed double tap is sent first, and when it is dispatched
     * enqueueEvent flushes queued scroll points ahead of it. Then any remaining scroll batch and
     * rage-tap run go out, stored targets are dropped, and delayed runnables from scheduleTapDelay
     * are cancelled.
     */
    fun reset() {
        flushPendingDoubleTap()
        flushPendingEvents()
        gestureState?.flushRageTaps()
        targetLock.withLock {
            recentTargets.clear()
        }

        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (event == null) return false
        // Send any earlier pending double tap before starting a new one.
        flushPendingDoubleTap()
        // Uses the current touch context if there is one, otherwise a fresh one timed now with no
        // targets.
        val touchContext = currentTouch ?: newTouchInfo()
        // Stash instead of dispatching — a drag may still claim this pair.
        pendingDoubleTap.set(GestureTracker(event.rawX, event.rawY, touchContext))
        // double tap has started
        return false
    }

    /**
     * Tracks the second tap of a double tap. Its down point is stored and marks a possible drag.
     * Movement past the touch slop turns it into a drag, and the up event settles the pending tap.
     */
    override fun onDoubleTapEvent(event: MotionEvent): Boolean {
        val p = pendingDoubleTap.get() ?: return false
        if (event == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val currentX = event.rawX
                val currentY = event.rawY
                val downTime = event.downTime
                p.downX = currentX
                p.downY = currentY
                p.downTime = downTime
                p.dragging = true
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val currentX = event.rawX
                val currentY = event.rawY
                // The slop is measured once: the scaled slop from the app context when one is
                // available, otherwise the static unscaled value.
                if (touchSlop < 0) {
                    val appContext = ProbeInstaller.appContext
                    touchSlop = if (appContext != null) {
                        ViewConfiguration.get(appContext).scaledTouchSlop
                    } else {
                        ViewConfiguration.getTouchSlop()
                    }
                }
                val slop = touchSlop
                if (p.dragging) {
                    // Only movement beyond the touch slop counts as a drag.
                    val dx = currentX - p.downX
                    val dy = currentY - p.downY
                    val slopF = slop.toFloat()
                    // Squared lengths are compared, which avoids a square root. With slop 8, a
                    // move of (6, 6) gives 72 > 64 and counts as a drag, while (5, 5) gives 50 and
                    // does not.
                    if (dy * dy + dx * dx > slopF * slopF) {
                        // First movement past the slop sends the pending tap once,
                        // then the drag points follow.
                        if (!p.fired) {
                            p.fired = true
                            dispatchTap(0, p.x, p.y, p.touchContext)
                            Verbose.debugD(DiagnosticMessage(14), Verbose.LogTag.DEFAULT)
                        }
                        // As in onScroll, the drag's starting point is queued only when no scroll
                        // points are waiting, and then the current point follows as kind 12.
                        if (pendingEvents.isEmpty()) {
                            dispatchGesture(p.downX, p.downY, 12)
                        }
                        dispatchGesture(currentX, currentY, 12)
                    }
                }
                // On release the pending tap is flushed. If a drag already fired it, nothing more
                // is sent; otherwise it goes out as kind 1.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    flushPendingDoubleTap()
                }
            }
        }
        return false
    }

    /**
     * Starts a new touch. A stashed double tap from an earlier down sequence (a different
     * downTime) is sent and queued scroll points are flushed. currentTouch then gets the current
     * time and the targets resolved in mode 1 at the rounded raw point.
     */
    override fun onDown(event: MotionEvent): Boolean {
        if (event != null) {
            val pt = pendingDoubleTap.get()
            if (pt != null && pt.downTime != event.downTime) {
                flushPendingDoubleTap()
            }
            flushPendingEvents()
            val now = Sdk.getCore().getDeviceInfoProvider().elapsedMicros()
            currentTouch = TouchContext(
                now,
                resolveTouchTarget(
                    Math.round(event.rawX),
                    Math.round(event.rawY),
                    1
                )
            )
        }
        return false
    }


    override fun onFling(
        event: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (event == null || e2 == null) return false
        // Direction in degrees: 0 = right, 90 = up (screen y grows downward).
        val degree =
            ((Math.atan2(
                (event.rawY - e2.rawY).toDouble(),
                (e2.rawX - event.rawX).toDouble()
            ) + Math.PI) * 180.0 / Math.PI + 180.0) % 360.0

        // Adding π and then 180° adds up to a full turn, so the result is the fling's direction
        // from start to end, normalised to 0–360. For example, start y 500 and end y 200 at the
        // same x give atan2(300, 0) = 90°, an upward swipe.
        val i = when {
            AppLifecycleEvent.isInRange(degree, 45f, 135f) -> 1 // swipe up
            AppLifecycleEvent.isInRange(degree, 0f, 45f)
                    || AppLifecycleEvent.isInRange(
                degree,
                315f,
                360f
            ) -> 4 // swipe right

            AppLifecycleEvent.isInRange(degree, 225f, 315f) -> 2 // swipe down
            else -> 3 // swipe left
        }

        when {
            // The fling is sent at its end point only when the velocity along its main axis
            // exceeds 100 pixels per second. Up maps to kind 2, down to 3, right to 5 and left to
            // 4; slower flings send nothing.
            i == 2 && Math.abs(velocityY) > 100f -> {
                dispatchGesture(e2.rawX, e2.rawY, 3)
            }

            i == 1 && Math.abs(velocityY) > 100f -> {
                dispatchGesture(e2.rawX, e2.rawY, 2)
            }

            i == 4 && Math.abs(velocityX) > 100f -> {
                dispatchGesture(e2.rawX, e2.rawY, 5)
            }

            i == 3 && Math.abs(velocityX) > 100f -> {
                dispatchGesture(e2.rawX, e2.rawY, 4)
            }
        }

        return false
    }


    /**
     * A long press goes out as kind 6 at the raw point.
     */
    override fun onLongPress(event: MotionEvent) {
        if (event == null) return
        dispatchGesture(event.rawX, event.rawY, 6)

    }

    /**
     * Scaling is not recorded; returning false reports the event as unhandled.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        return false
    }

    /**
     * Each scroll callback queues kind-12 points at raw coordinates: the scroll's start point only
     * when the queue is empty, then the current point. When the gates in dispatchTap pass, the
     * first call queues two points and each later call one.
     */
    override fun onScroll(
        event: MotionEvent?,
        event1: MotionEvent,
        v: Float,
        v1: Float
    ): Boolean {
        if (event == null || event1 == null) return false
        val queue = pendingEvents
        if (queue.isEmpty()) {
            dispatchGesture(event.rawX, event.rawY, 12)
        }
        dispatchGesture(event1.rawX, event1.rawY, 12)
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    /**
     * A single tap is sent only from the confirmed callback, which the detector calls only when no
     * second tap follows, so a double tap is not also reported as a single tap.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        if (event == null) return false
        dispatchGesture(event.rawX, event.rawY, 0)
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Uses the touch in progress or, when there is none, a context timed now with no targets.
     */
    fun dispatchGesture(x: Float, y: Float, kind: Int) {
        val touch = currentTouch
        dispatchTap(kind, x, y, if (touch != null) touch else newTouchInfo())
    }

    companion object {
        @JvmField
        val initialValue: Int = 0

        /**
         * Context for gestures that arrive with no touch in progress: the current time and no
         * targets.
         */
        @JvmStatic
        fun newTouchInfo(): TouchContext {
            val now = Sdk.getCore().getDeviceInfoProvider().elapsedMicros()
            return TouchContext(now, OcclusionResult.EMPTY)
        }

        /**
         * Wraps every sensitive view the registry holds for each root's window as an occlude view.
         * The manual flag is set when the mask came from MaskSource.MANUAL, and the view is held
         * through a WeakReference so the list does not keep it alive. A null list or null entries
         * give no views.
         */
        @JvmStatic
        fun buildOccludeViews(
            list: List<*>?,
            event: GestureEvent
        ): ArrayList<UXCamView> {
            val result = ArrayList<UXCamView>()
            if (list != null) {
                val engine = OcclusionEngine.getInstance()
                val registry = engine.registry
                val activityName = event.activityName
                for (rootData in list) {
                    if (rootData != null) {
                        val root = (rootData as RootData).view
                        for (sensitive in registry.getSensitiveViews(WindowTarget(root.rootView))) {
                            val entry = sensitive as ViewOcclusion
                            val entryView = entry.view
                            val view = UXCamOccludeView(
                                entry.type == MaskSource.MANUAL
                            )
                            view.setView(WeakReference(entryView))
                            view.setStopTrackingGestures(entry.stopTrackingGestures)
                            view.setActivityName(activityName)
                            result.add(view)
                        }
                    }
                }
            }
            return result
        }
    }
}

/*
 * Drives a per-WebView injection ledger. On each pass, processWebViews looks at every found
 * WebView's ledger entry, its current generation and its URL, then picks one step: stampFrame,
 * pollStamp, measureView, repushPending or a bridge probe. Every path writes a fresh entry into
 * the weak map in owner before it evaluates JavaScript, and callbacks use isStillCurrent to ignore
 * answers for entries that were replaced. collectFrames runs the scan with a timeout and falls
 * back to cached frames, and the companion helpers parse agent payloads and compare snapshots. The
 * same holder also serves as a preference-backed monitor and a capped sample batch, where primary,
 * secondary, tertiary and total hold different types per constructor.
 */
package app.webview

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.webkit.WebView
import cache.FrameCache
import checks.Checks
import com.google.android.gms.internal.measurement.B4_2
import com.google.android.gms.internal.measurement.t4_2
import dispatch.DispatchLambda
import bands.BandRects as FrameResult
import app.frames.FrameSnapshot
import app.agent.AgentScript as ScriptInjector
import app.support.AbstractQueryOp
import app.capture4.FeatureFlags
import app.capture4.ResultAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import app.webview2.OcclusionPipeline
import app.session.UptimeMillisReference as DefaultClock
import webview.inject.FrameState as Entry
import webview.inject.MeasureCallback
import webview.inject.FramePayload as MeasuredPayload
import webview.inject.startOcclusionScan
import webview.inject.PollPayloadLambda as PendingPayloadLambda
import webview.inject.BridgeReadyLambda as PollStampLambda
import webview.inject.PolledInstallLambda
import webview.inject.RepushLambda
import webview.inject.LostRetryLambda
import webview.inject.StampLambda
import app.session.TaskFunction
import kotlinx.coroutines.withTimeoutOrNull
import app.pagelayout.DocumentState
import app.pagelayout.DocumentStateUpdate
import app.pagelayout.WebViewRegistry
import app.pagelayout.WebViewScriptInjector
import views.ViewTree as ViewTrees
import java.util.ArrayList
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Injects the web agent into WebViews and asks it for occlusion measurements.
 * The same holder also backs a preference-based health monitor and a
 * size-limited sample batch; each constructor sets up one of these roles.
 */
class WebViewStamper {

    /**
     * Holds a PreferenceStore for the monitor, a MeasurementService for the batch, or the
     * WeakHashMap from WebView to ledger entry for the stamper. Each method casts it to the type
     * its own role needs, so calling a method meant for another role throws ClassCastException.
     */
    @JvmField
    val owner: Any?

    @JvmField
    var primary: Any? = null

    /**
     * Holds the preference key of the stored count in the monitor, the lazily created list of Long
     * values in the batch, or the FrameCache that collectFrames reads.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Holds the preference key of the stored value in the monitor, the lazily created list of
     * samples in the batch, or the clock function that the stamper invokes to set and check entry
     * deadlines.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Holds the positive bound given to the monitor, the running sum of n() over accepted samples
     * in the batch, or 400 in the stamper role.
     */
    @JvmField
    var total: Long = 0

    /** Health monitor backed by [store]'s preferences. */
    constructor(store: PreferenceStore, maxValue: Long) {
        // Here primary, secondary and tertiary become the three preference keys that markReset
        // writes and removes.
        this.owner = store
        Checks.checkNotEmpty("health_monitor")
        // maxValue must be positive, and it is kept in total.
        Checks.checkArgument(maxValue > 0L)
        primary = "health_monitor:start"
        secondary = "health_monitor:count"
        tertiary = "health_monitor:value"
        total = maxValue
    }

    /** Sample batch limited by [service]'s configuration. */
    constructor(service: MeasurementService) {
        // Only owner is set here. secondary and tertiary stay null until addIfUnderLimit creates
        // the lists, primary stays null, and total starts at zero.
        this.owner = service
    }

    /** WebView stamper; [cache] supplies the last known frames when a scan times out. */
    constructor(cache: FrameCache?) {
        // The clock is stored as a function in tertiary, so stampFrame, pollStamp and
        // processWebViews all compute and compare deadlines on one time base.
        val clock = DefaultClock.INSTANCE
        total = 400L
        secondary = cache
        tertiary = clock
        // WeakHashMap holds its keys weakly, so a ledger entry disappears once its WebView is
        // garbage collected, with no explicit removal.
        owner = WeakHashMap<WebView, Entry>()
    }

    /**
     * Installs the agent (when missing or outdated) into [view] and starts it,
     * asking it to repush its current measurement.
     */
    fun stampFrame(
        injector: ScriptInjector,
        view: WebView,
        occludeAll: Boolean,
        url: String?,
        diag: Boolean
    ) {
        // The identity hash is the key that the tracker, the processor and the registry use for
        // this WebView; the same value is recomputed as token below.
        val id = System.identityHashCode(view)
        val pipeline = OcclusionPipeline.getInstance()
        // Tracker state and the processor's frame for this id are reset before the new entry reads
        // epochOf, so the entry records the generation as it stands after the reset.
        pipeline.getTracker().invalidate(id)
        pipeline.occlusionProcessor?.refreshFrame(id)
        // Creates a fresh unanswered entry with a deadline 500 ms ahead; if it is still unanswered
        // by then, processWebViews switches this WebView to pollStamp. Writing it replaces any
        // earlier entry, so callbacks holding the old one fail isStillCurrent.
        val entry = Entry(
            url,
            pipeline.getTracker().epochOf(id),
            false,
            deadlineMs = (tertiary as () -> Long).invoke() + 500L
        )
        (owner as WeakHashMap<WebView, Entry>)[view] = entry
        val callback = StampLambda(this, pipeline, view, entry, url, diag, id, occludeAll, injector)
        WebViewRegistry.trackView(view)
        val token = System.identityHashCode(view)
        // A zero identity hash yields no token, and an empty token leaves the tok key out of the
        // start options.
        val tokenJson = if (token == 0) "" else WebViewRegistry.tokenFor(token)
        // The script looks for a bridge object exposing onWebViewStampFrame on either of two
        // window properties and returns 0 if there is none. An agent below protocol 6 is stopped
        // and cleared, and the injector's script is evaluated only when no agent remains. The
        // agent is then started with occludeAll, the optional diag flag and the token, and asked
        // to repush. Any exception yields 0.
        val code = "(function(){try{var uxcb=(function(){var b=window.UXCamNative;if(b&&b.onWebViewStampFrame){return b;}b=window.UXCam;if(b&&b.onWebViewStampFrame){return b;}return null;})();if(!uxcb){return 0;}if(window.UXCamWebViewAgent&&!(window.UXCamWebViewAgent.protocol>=6)){try{window.UXCamWebViewAgent.stop&&window.UXCamWebViewAgent.stop();}catch(e){}window.UXCamWebViewAgent=null;}if(!window.UXCamWebViewAgent){${injector.script}}if(!window.UXCamWebViewAgent){return 0;}window.UXCamWebViewAgent.start({\"occludeAll\":$occludeAll${if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) ",\"diag\":true" else ""}${if (tokenJson.length != 0) ",\"tok\":\"$tokenJson\"" else ""}});window.UXCamWebViewAgent.repush&&window.UXCamWebViewAgent.repush();return 1;}catch(e){return 0;}})();"
        ScriptInjector.evaluate(view, code, ResultAdapter(1, callback))
    }

    /**
     * Asks an already installed agent for a fresh measurement, reusing the
     * ledger entry while it still answers the same document and generation.
     */
    fun measureView(
        pipeline: OcclusionPipeline,
        injector: ScriptInjector,
        view: WebView,
        occludeAll: Boolean,
        url: String?,
        diag: Boolean
    ) {
        // The generation is read before the lookup, so an entry from an earlier generation is
        // never reused.
        val generation = pipeline.getTracker().epochOf(System.identityHashCode(view))
        val entries = owner as WeakHashMap<WebView, Entry>
        // An entry is reused only if it is answered, not yet installed, and matches this URL and
        // generation. Otherwise a new entry replaces it, which makes older pending callbacks fail
        // isStillCurrent.
        val entry = entries[view]?.takeIf {
            it.answered && !it.installed && it.url == url && it.measurementGeneration == generation
        } ?: Entry(url, generation, true)
        entries[view] = entry
        val callback = MeasureCallback(this, pipeline, view, entry, injector, occludeAll, url, diag)
        // The repush check runs first and may issue its own evaluation. The entry is then
        // rechecked, so a WebView whose URL, generation or pipeline changed gets no measure
        // request.
        repushIfNeeded(pipeline, injector, view, url, diag, callback)
        if (!isStillCurrent(pipeline, view, entry)) return
        WebViewRegistry.trackView(view)
        val token = System.identityHashCode(view)
        val tokenJson = if (token == 0) "" else WebViewRegistry.tokenFor(token)
        // Unlike stampFrame, this script never installs the agent. It returns 0 when no agent of
        // protocol 6 or newer is present; otherwise it starts the agent with the same options and
        // calls measureNow if the agent defines it.
        val code = "(function(){try{if(!(window.UXCamWebViewAgent&&window.UXCamWebViewAgent.protocol>=6)){return 0;}window.UXCamWebViewAgent.start({\"occludeAll\":$occludeAll${if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) ",\"diag\":true" else ""}${if (tokenJson.length != 0) ",\"tok\":\"$tokenJson\"" else ""}});window.UXCamWebViewAgent.measureNow&&window.UXCamWebViewAgent.measureNow();return 1;}catch(e){return 0;}})();"
        val adapter = ResultAdapter(callback)
        ScriptInjector.evaluate(view, code, ResultAdapter(1, adapter))
    }

    /**
     * Asks the agent to repush unless the tracker already holds an answered
     * store for this WebView with no unanswered change.
     */
    fun repushIfNeeded(
        pipeline: OcclusionPipeline,
        injector: ScriptInjector,
        view: WebView,
        url: String?,
        diag: Boolean,
        onMeasured: MeasureCallback?
    ) {
        val id = System.identityHashCode(view)
        val tracker = pipeline.getTracker()
        // A supersede sequence for this id marks a change that the agent has not answered yet.
        val unansweredChange = tracker.supersedeSeqs[id] != null
        // Example: a stored layout with no supersede sequence returns here with no evaluation,
        // while a missing layout or a pending sequence falls through to a repush.
        if (tracker.layouts.containsKey(id) && !unansweredChange) {
            return
        }
        if (diag) {
            val reason = if (unansweredChange) "REPUSH-UNANSWERED-CHANGE" else "REPUSH-EMPTY-STORE"
            Log.d(TAG, "INJECT wv=$id $reason url=${url ?: "-"} requesting an accepted measurement")
        }
        // The entry may be null, and it is passed to the callback as it is.
        val entry = (owner as WeakHashMap<WebView, Entry>)[view]
        val callback = RepushLambda(this, pipeline, view, entry, onMeasured, url, diag)
        val task = TaskFunction(13, callback)
        // The script calls repush only on an agent of protocol 6 or newer, returning 1 in that
        // case and 0 otherwise, so it never installs anything.
        ScriptInjector.evaluate(
            view,
            "(function(){try{if(window.UXCamWebViewAgent&&window.UXCamWebViewAgent.protocol>=6){window.UXCamWebViewAgent.repush();return 1;}}catch(e){}return 0;})();",
            ResultAdapter(1, task)
        )
    }

    /** Chooses the next step (install, poll, measure or repush) for each WebView. */
    fun processWebViews(
        activity: Activity,
        views: ArrayList<WebView>,
        occludeAll: Boolean
    ) {
        // Any throwable from any view ends the pass silently, and the remaining WebViews wait for
        // the next call.
        try {
            val pipeline = OcclusionPipeline.getInstance()
            val diag = FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")
            val injector = pipeline.getAgentScript(activity)
            // Without the agent script no path below can run, so the whole pass is skipped.
            if (injector == null) {
                if (diag) Log.d(TAG, "SKIP reason=injector-null (assets failed to load)")
                return
            }
            // The detector is created once and cached on the pipeline, so later passes reuse its
            // markedViews state.
            val detector = pipeline.overlayState
                ?: WebViewScriptInjector(injector).also { pipeline.overlayState = it }
            val tracker = pipeline.getTracker()
            for (view in views) {
                val url = view.url
                val id = System.identityHashCode(view)
                // When onUrlChanged returns true, the stored document for this id no longer
                // matches, so its frame is refreshed before any step is chosen.
                if (tracker.onUrlChanged(id, url)) {
                    pipeline.occlusionProcessor?.refreshFrame(id)
                    if (diag) Log.d(TAG, "INJECT wv=$id URL-DRIFT url=${url ?: "-"} stamped document is gone; entries dropped")
                }
                // WebViews with JavaScript disabled are marked answered-empty and get no script.
                if (handleJsDisabled(pipeline, view, url, diag)) continue
                // changed is false when the view is unmarked and the detector is either disabled
                // or fails injectScript; in every other case it is the result of installBridge.
                val changed = if (detector.markedViews[view] != true && (!detector.enabled || !detector.injectScript(view))) {
                    false
                } else {
                    detector.installBridge(view)
                }
                val generation = tracker.epochOf(id)
                // An entry from an earlier generation is treated as absent.
                val entry = (owner as WeakHashMap<WebView, Entry>)[view]?.takeIf { it.measurementGeneration == generation }
                // The branches are tried in this order. An answered, installed entry for this URL
                // goes to repushPending. A detector change with no entry, or with an answered one,
                // goes to measureView. A matching entry otherwise stays on its current path.
                // Anything left, such as no entry or a different URL, goes to stampFrame.
                if (entry != null && entry.answered && entry.installed && entry.url == url) {
                    repushPending(pipeline, injector, view, occludeAll, url, diag, entry)
                } else if (changed && (entry == null || entry.answered)) {
                    measureView(pipeline, injector, view, occludeAll, url, diag)
                } else {
                    if (entry != null && entry.url == url) {
                        // An answered entry gets a repush check and then, if it is still current,
                        // the start and measureNow script with LostRetryLambda as its callback.
                        if (entry.answered) {
                            repushIfNeeded(pipeline, injector, view, url, diag, null)
                            if (isStillCurrent(pipeline, view, entry)) {
                                val callback = try {
                                    LostRetryLambda(this, pipeline, view, entry, url, diag, 0)
                                } catch (_: Throwable) {
                                    // If building the callback fails, this returns from the whole
                                    // pass, not just from this WebView.
                                    return
                                }
                                WebViewRegistry.trackView(view)
                                val token = System.identityHashCode(view)
                                val tokenJson = if (token == 0) "" else WebViewRegistry.tokenFor(token)
                                val code = "(function(){try{if(!(window.UXCamWebViewAgent&&window.UXCamWebViewAgent.protocol>=6)){return 0;}window.UXCamWebViewAgent.start({\"occludeAll\":$occludeAll${if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) ",\"diag\":true" else ""}${if (tokenJson.length != 0) ",\"tok\":\"$tokenJson\"" else ""}});window.UXCamWebViewAgent.measureNow&&window.UXCamWebViewAgent.measureNow();return 1;}catch(e){return 0;}})();"
                                val adapter = ResultAdapter(callback)
                                ScriptInjector.evaluate(view, code, ResultAdapter(1, adapter))
                            }
                        } else if ((tertiary as () -> Long).invoke() >= entry.deadlineMs) {
                            pollStamp(injector, view, occludeAll, url, diag)
                        } else {
                            // Not yet due: only check whether the native bridge is present.
                            val probe = PollStampLambda(this, view, entry, diag, id, url)
                            ScriptInjector.evaluate(
                                view,
                                "(function(){try{return (function(){var b=window.UXCamNative;if(b&&b.onWebViewStampFrame){return b;}b=window.UXCam;if(b&&b.onWebViewStampFrame){return b;}return null;})()?1:0;}catch(e){return 0;}})();",
                                ResultAdapter(1, probe)
                            )
                        }
                        // A matching entry is never restamped here; stampFrame runs only for the
                        // cases that remain.
                        continue
                    }
                    stampFrame(injector, view, occludeAll, url, diag)
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Reinstalls the agent in polled mode; the retry interval doubles on each
     * attempt up to 5000 ms.
     */
    fun pollStamp(injector: ScriptInjector, view: WebView, occludeAll: Boolean, url: String?, diag: Boolean) {
        val entries = owner as WeakHashMap<WebView, Entry>
        val previous = entries[view]
        // The first poll waits 500 ms, and each later poll uses the previous entry's retryMs.
        val retry = previous?.retryMs ?: 500L
        val pipeline = OcclusionPipeline.getInstance()
        val id = System.identityHashCode(view)
        // Starting from no entry, the waits are 500, 1000, 2000, 4000 ms, then 5000 ms on every
        // later poll, because the doubled values 8000 and 10000 are capped at 5000.
        val doubled = retry * 2
        val entry = Entry(
            url,
            pipeline.getTracker().epochOf(id),
            false,
            deadlineMs = (tertiary as () -> Long).invoke() + retry,
            retryMs = if (doubled > 5000L) 5000L else doubled
        )
        // The new entry replaces the old one, so callbacks from the previous attempt fail
        // isStillCurrent.
        entries[view] = entry
        val callback = PolledInstallLambda(this, pipeline, view, entry, url, diag, id, occludeAll)
        WebViewRegistry.trackView(view)
        val token = System.identityHashCode(view)
        val tokenJson = if (token == 0) "" else WebViewRegistry.tokenFor(token)
        // Performs the same protocol-6 replacement and install as stampFrame, but skips the bridge
        // lookup. It requires the agent to expose pendingPayload, and it starts the agent with
        // polled set to true before calling repush.
        val code = "(function(){try{if(window.UXCamWebViewAgent&&!(window.UXCamWebViewAgent.protocol>=6)){try{window.UXCamWebViewAgent.stop&&window.UXCamWebViewAgent.stop();}catch(e){}window.UXCamWebViewAgent=null;}if(!window.UXCamWebViewAgent){${injector.script}}if(!(window.UXCamWebViewAgent&&window.UXCamWebViewAgent.pendingPayload)){return 0;}window.UXCamWebViewAgent.start({\"occludeAll\":$occludeAll,\"polled\":true${if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) ",\"diag\":true" else ""}${if (tokenJson.length != 0) ",\"tok\":\"$tokenJson\"" else ""}});window.UXCamWebViewAgent.repush&&window.UXCamWebViewAgent.repush();return 1;}catch(e){return 0;}})();"
        ScriptInjector.evaluate(view, code, ResultAdapter(1, callback))
    }

    /**
     * Rechecks after an asynchronous WebView callback that the pipeline, the
     * ledger entry, the document URL and the measurement generation are unchanged.
     */
    fun isStillCurrent(pipeline: OcclusionPipeline, view: WebView, entry: Entry?): Boolean {
        // Any throwable, for example from reading view.url, counts as not current.
        try {
            // The checks compare identity, so a new pipeline instance or a newer entry for the
            // same WebView fails even when its contents are equal.
            if (pipeline === OcclusionPipeline.getInstance() &&
                entry != null &&
                (owner as WeakHashMap<WebView, Entry>)[view] === entry &&
                view.url == entry.url &&
                pipeline.getTracker().epochOf(System.identityHashCode(view)) == entry.measurementGeneration
            ) {
                return true
            }
        } catch (_: Throwable) {
        }
        return false
    }

    /** Restarts a polled agent and reads its pending payload directly. */
    fun repushPending(
        pipeline: OcclusionPipeline,
        injector: ScriptInjector,
        view: WebView,
        occludeAll: Boolean,
        url: String?,
        diag: Boolean,
        entry: Entry
    ) {
        val id = System.identityHashCode(view)
        val tracker = pipeline.getTracker()
        // The repush check runs before the payload read, and nothing more is evaluated if the
        // entry has gone stale meanwhile.
        repushIfNeeded(pipeline, injector, view, url, diag, null)
        if (!isStillCurrent(pipeline, view, entry)) return
        val onPayload = PendingPayloadLambda(this, pipeline, view, entry, diag, id, url, tracker, injector)
        val fallback = LostRetryLambda(this, pipeline, view, entry, url, diag, 1)
        WebViewRegistry.trackView(view)
        val token = System.identityHashCode(view)
        val tokenJson = if (token == 0) "" else WebViewRegistry.tokenFor(token)
        // The script returns 0 when there is no agent of protocol 6 or newer exposing
        // pendingPayload. Otherwise it starts the agent in polled mode, calls measureNow, and
        // returns the pending payload if there is one, or 1 if there is not.
        val code = "(function(){try{var a=window.UXCamWebViewAgent;if(!(a&&a.protocol>=6&&a.pendingPayload)){return 0;}a.start({\"occludeAll\":$occludeAll,\"polled\":true${if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) ",\"diag\":true" else ""}${if (tokenJson.length != 0) ",\"tok\":\"$tokenJson\"" else ""}});a.measureNow&&a.measureNow();var p=a.pendingPayload();return p?p:1;}catch(e){return 0;}})();"
        ScriptInjector.evaluate(view, code, DispatchLambda(8, onPayload, fallback))
    }

    /**
     * Runs the occlusion scan with a timeout; when it times out, falls back to
     * the cached frames of the WebViews found under [views].
     */
    suspend fun collectFrames(activity: Activity, views: ArrayList<View>, occludeAll: Boolean, timeoutMs: Long): List<*> {
        // withTimeoutOrNull cancels the scan after timeoutMs and yields null. A scan that itself
        // returns null also lands in the fallback.
        val result = withTimeoutOrNull(timeoutMs) { startOcclusionScan(views, this@WebViewStamper, activity, occludeAll) } as List<*>?
        if (result == null) {
            // Every root in views is searched, so WebViews nested inside other views are included.
            val webViews = ArrayList<WebView>()
            for (view in views) {
                ViewTrees.collectWebViews(view, webViews)
            }
            val frames = ArrayList<FrameResult>()
            for (webView in webViews) {
                val id = System.identityHashCode(webView)
                // The cache exists only in the stamper role; when it is null, no frames are added.
                val cache = secondary as FrameCache?
                val latest = cache?.latest(id)
                // Each cached frame is copied before it is returned. WebViews with no cached frame
                // add nothing, so the fallback list may be empty.
                val frame = if (latest != null) FrameCache.copyOf(latest) else null
                if (frame != null) {
                    frames.add(frame)
                }
            }
            return frames
        }
        return result
    }

    /**
     * Adds [sample] and its [value] to the batch while the sample falls in the
     * same hour as the first one and the configured size and count limits allow it.
     */
    fun addIfUnderLimit(value: Long, sample: t4_2): Boolean {
        // The lists are created on first use, because the batch constructor leaves these fields
        // null.
        if (tertiary == null) {
            tertiary = ArrayList<t4_2>()
        }
        if (secondary == null) {
            secondary = ArrayList<Long>()
        }
        val samples = tertiary as ArrayList<t4_2>
        val values = secondary as ArrayList<Long>
        // The first sample always passes this test. Each later one must match the first sample's
        // B() value after integer division by 3,600,000. For example, 7,200,000 and 10,799,999
        // both give 2 and share a batch, while 10,800,000 gives 3 and is refused.
        if (samples.isEmpty() ||
            samples[0].B() / 1000L / 60L / 60L == sample.B() / 1000L / 60L / 60L
        ) {
            // The new sum is computed here, but total only changes once the sample is accepted.
            val newTotal = total + sample.n()
            val service = owner as MeasurementService
            val config = service.config()
            // With skipLimitForFirst enabled, the first sample bypasses the size limit, so even an
            // oversized first sample starts a batch. Otherwise every sample must keep the new
            // total below maxBatchSize, floored at zero.
            if (config.isEnabled(null, ConfigFlags.skipLimitForFirst)) {
                if (samples.isNotEmpty()) {
                    service.config()
                    // Example: a total of 900 plus an n() of 200 gives 1100, which meets a
                    // maxBatchSize of 1000, so the sample is refused.
                    if (newTotal >= max(0, ConfigFlags.maxBatchSize.get(null) as Int)) {
                        return false
                    }
                }
            } else {
                service.config()
                if (newTotal >= max(0, ConfigFlags.maxBatchSize.get(null) as Int)) {
                    return false
                }
            }
            // total, samples and values grow together, which keeps the two lists index-aligned.
            total = newTotal
            samples.add(sample)
            values.add(value)
            val settings = primary as B4_2?
            val appId = settings?.u()
            // Returns true while room remains. With a maxBatchCount of 3 (floored at 1), the third
            // sample is stored but false is returned, the same result as for a refused sample.
            if (samples.size < max(1, service.config().getInt(appId, ConfigFlags.maxBatchCount))) {
                return true
            }
        }
        return false
    }

    /** Clears the stored count and value and records the current time as the start. */
    fun markReset() {
        // Valid only in the monitor role, where owner is a PreferenceStore and the three fields
        // are key strings.
        val store = owner as PreferenceStore
        store.checkThread()
        val currentTimeMillis = System.currentTimeMillis()
        // Both removals and the new start time go through one editor and are applied together in
        // the background by apply.
        val editor: SharedPreferences.Editor = store.preferences().edit()
        editor.remove(secondary as String)
        editor.remove(tertiary as String)
        editor.putLong(primary as String, currentTimeMillis)
        editor.apply()
    }

    companion object {

        /**
         * Used as the tag for every diagnostic log line below.
         */
        private const val TAG = "UXCam-FrameLock"

        /** Builds a frame from the snapshot whose timestamp is closest to [timestamp]. */
        @JvmStatic
        fun closestFrame(
            stamper: WebViewStamper,
            id: Int,
            url: String?,
            snapshots: List<FrameSnapshot>,
            timestamp: Long
        ): FrameResult? {
            // An empty list yields null, meaning no frame.
            if (snapshots.isEmpty()) return null
            // Example: snapshots at 100 and 180 with a timestamp of 150 give distances 50 and 30,
            // so the snapshot at 180 wins. On a tie, the earlier snapshot in the list is kept.
            val best = snapshots.minByOrNull { abs(it.timestamp - timestamp) } ?: snapshots.first()
            // The frame carries the requested timestamp rather than the snapshot's, along with the
            // full snapshot list.
            return FrameResult(
                id,
                best.rects,
                // A measured frame carries no failure cause.
                null,
                best.scrollX,
                best.scrollY,
                timestamp,
                false,
                snapshots,
                best.regions as List<*>,
                best.bounds
            )
        }

        /**
         * Compares the first two snapshots: identical layouts whose bounding
         * boxes overlap by at least 90% count as stable unless their top edge
         * moved by 6dp or more.
         */
        @JvmStatic
        fun isUnstable(stamper: WebViewStamper, snapshots: List<FrameSnapshot>): Boolean {
            // Fewer than two snapshots count as stable.
            if (snapshots.size < 2) {
                return false
            }
            val first = snapshots[0]
            val second = snapshots[1]
            val firstRegions = first.regions
            val firstRects = first.rects
            val secondRegions = second.regions
            val secondRects = second.rects
            // Any difference in regions, bounds or rect count counts as unstable at once.
            if (firstRegions == secondRegions && first.bounds == second.bounds && firstRects.size == secondRects.size) {
                val firstBox = boundsOf(firstRects)
                val secondBox = boundsOf(secondRects)
                val left = max(firstBox.left, secondBox.left)
                val top = max(firstBox.top, secondBox.top)
                val right = min(firstBox.right, secondBox.right)
                val bottom = min(firstBox.bottom, secondBox.bottom)
                // overlap is the intersection over the union of the two bounding boxes, and it
                // stays 0 when they do not intersect. Example: (0,0,100,100) and (0,5,100,105)
                // give 9500 over 10500, about 0.905.
                var overlap = 0.0f
                if (!(left >= right) && !(top >= bottom)) {
                    val intersection = (bottom - top) * (right - left)
                    val firstArea = (firstBox.bottom - firstBox.top) * (firstBox.right - firstBox.left)
                    val union = (secondBox.bottom - secondBox.top) * (secondBox.right - secondBox.left) + firstArea - intersection
                    if (union > 0.0f) {
                        overlap = intersection / union
                    }
                }
                // Below 0.9 the pair is unstable; at 0.9 or above, only the vertical shift
                // decides. With no rects, both boxes are empty, overlap stays 0, and the pair
                // counts as unstable.
                if (!(overlap < 0.9f)) {
                    // Density falls back to 1 if system resources cannot be read, which makes the
                    // threshold 6 pixels.
                    var density = 1.0f
                    try {
                        density = Resources.getSystem().displayMetrics.density
                    } catch (_: Throwable) {
                    }
                    val threshold = 6 * density
                    // Continuing the example, a 5 pixel shift is stable at density 1 or 2
                    // (threshold 6 or 12), while a 7 pixel shift is unstable at density 1.
                    return abs(secondBox.top - firstBox.top) >= threshold
                }
            }
            return true
        }

        /** Drops all occlusion state for a WebView whose agent is gone. */
        @JvmStatic
        fun onWebViewGone(
            stamper: WebViewStamper,
            pipeline: OcclusionPipeline,
            view: WebView,
            url: String?,
            diag: Boolean,
            reason: String?
        ) {
            // Performs the same reset as stampFrame, then drops the ledger entry. The next
            // processWebViews pass therefore finds no entry and starts over through measureView or
            // stampFrame.
            val id = System.identityHashCode(view)
            pipeline.getTracker().invalidate(id)
            pipeline.occlusionProcessor?.refreshFrame(id)
            (stamper.owner as WeakHashMap<WebView, Entry>).remove(view)
            if (diag) Log.d(TAG, "INJECT wv=$id $reason url=${url ?: "-"} agent gone; will re-bootstrap")
        }

        /**
         * Parses the agent's answer: either a bare array of rects or an object
         * with "r" and "u" rect arrays (at most 256 together) and a "full" flag.
         * A JSON string holding the answer is unwrapped once.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePayload(stamper: WebViewStamper, json: String?): MeasuredPayload {
            // A null json throws IllegalArgumentException from requireNotNull.
            requireNotNull(json)
            var value = JSONTokener(json).nextValue()
            // Only one level of string wrapping is removed, so a doubly encoded answer is still a
            // String below and is rejected.
            if (value is String) {
                value = JSONTokener(value).nextValue()
            }
            if (value is JSONArray) {
                val rects = requireNotNull(AbstractQueryOp.parseRects(value))
                // A bare array supplies only mask rects, with no unmask rects and full set to
                // false.
                return MeasuredPayload(rects, emptyList<RectF>(), false)
            }
            // Any other value, such as the numbers 0 or 1 that the scripts return, throws
            // IllegalArgumentException.
            val obj = value as? JSONObject ?: throw IllegalArgumentException("Unmeasured WebView")
            val maskArray = obj.getJSONArray("r")
            val unmaskArray = obj.getJSONArray("u")
            // Example: 200 mask rects and 57 unmask rects total 257, so the payload is rejected.
            require(maskArray.length() + unmaskArray.length() <= 256)
            val maskRects = requireNotNull(AbstractQueryOp.parseRects(maskArray))
            val unmaskRects = requireNotNull(AbstractQueryOp.parseRects(unmaskArray))
            // A missing key throws JSONException, and a non-boolean value throws
            // ClassCastException.
            val full = obj.get("full") as Boolean
            return MeasuredPayload(maskRects, unmaskRects, full)
        }

        /** Bounding box of all [rects]; an empty rect when there are none. */
        @JvmStatic
        fun boundsOf(rects: List<RectF>): RectF {
            // An empty list gives RectF() with all four edges at zero.
            if (rects.isEmpty()) {
                return RectF()
            }
            // Starting each edge from the opposite extreme lets the first rect set all four edges.
            // Example: (10,20,30,40) and (0,50,5,60) give (0,20,30,60).
            var right = -Float.MAX_VALUE
            var left = Float.MAX_VALUE
            var top = Float.MAX_VALUE
            var bottom = -Float.MAX_VALUE
            for (rect in rects) {
                left = min(left, rect.left)
                top = min(top, rect.top)
                right = max(right, rect.right)
                bottom = max(bottom, rect.bottom)
            }
            return RectF(left, top, right, bottom)
        }

        /**
         * Returns true when JavaScript is disabled in [view]; it is then marked
         * as answered-empty since neither the agent nor a scan can run.
         */
        @JvmStatic
        fun handleJsDisabled(pipeline: OcclusionPipeline, view: WebView, url: String?, diag: Boolean): Boolean {
            val javaScriptEnabled: Boolean
            // If the settings cannot be read, the view is treated as measurable and processing
            // continues.
            try {
                javaScriptEnabled = view.settings.javaScriptEnabled
            } catch (_: Throwable) {
                return false
            }
            if (javaScriptEnabled) {
                // Clearing the flag on every pass lets a view that turns JavaScript back on leave
                // the unmeasurable state.
                pipeline.getTracker().updateState(System.identityHashCode(view), DocumentStateUpdate.CLEAR_UNMEASURABLE)
                return false
            }
            val id = System.identityHashCode(view)
            // The prior state is read before the update, so the log line appears only when the
            // view first becomes unmeasurable.
            val state = pipeline.getTracker().documentStates[id] as DocumentState?
            val alreadyMarked = state != null && state.unmeasurable
            // Both updates run on every pass while JavaScript stays off, which keeps the id
            // answered without an agent.
            pipeline.getTracker().updateState(id, DocumentStateUpdate.MARK_UNMEASURABLE)
            pipeline.getTracker().updateState(id, DocumentStateUpdate.MARK_ANSWERED)
            if (diag && !alreadyMarked) {
                Log.d(TAG, "INJECT wv=$id JS-DISABLED url=${url ?: "-"} no agent and no scan are possible here; treated as answered-empty")
            }
            return true
        }
    }
}

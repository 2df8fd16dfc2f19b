/*
 * Builds the parts of the WebView occlusion and capture setup on first request, keeps them, and
 * returns the stored part on later calls. Some getters return null while their feature flag is
 * off. The volatile fields are built with a double-checked read around the shared lock, while the
 * plain fields are built without it. getCaptureManager combines the overlay controller, pipeline
 * stage, collectors, worker pool and marker occlusion into a CapturePipeline and wraps it in a
 * SessionRecoveryManager. invalidateCaches stops and drops these parts so that the next getter
 * call builds new ones.
 */
package app.webview2

import uxcam.playback.BandPool

import app.capture.EnabledFlag

import app.webview.WebViewStamper

import app.sessionrecovery.SessionRecoveryManager

import app.core.SessionAnalyticsHelper

import app.session.ArrayPool

import net.NetworkUtils

import logging.DebugLogger

import cache.FrameCache as ClockSource

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.HandlerThread

import com.uxcam.screenaction.log.Verbose

import app.uxcam.handlers.BitmapCacheHolder

import app.capture4.OrchestratorConfig as CaptureTimeout
import app.capture4.FeatureFlags
import app.capture4.FrameLockManager
import app.capture4.OcclusionConfig
import app.capture4.OcclusionRenderer
import app.capture4.BitmapHandle

import app.capture5.OverlayCapture

import app.occlusion.OcclusionEngine

import java.util.concurrent.locks.ReentrantLock

import overlay.OverlayAnimationConfig
import overlay.OverlayAnimationMode

import app.pagelayout.MarkerConfig as BandFactory
import app.pagelayout.DrawnCache
import app.pagelayout.LayoutCache
import app.pagelayout.BandSnapshot
import app.pagelayout.OcclusionOverlayDrawable
import app.pagelayout.WebViewScriptInjector

import app.io.AssetLoader

import app.agent.AgentScript

import app.tasks.CaptureTask

import app.capture2.CapturePipeline

import scope.ScopeUtils

import kotlinx.coroutines.CoroutineScope as CaptureScope

import collections.CollectionUtils

import app.tasks.AttachTask as MarkerAction

class OcclusionPipeline {

    /**
     * Outside invalidateCaches, these volatile fields are set only inside withLock. In this file
     * sessionState is only ever cleared.
     */
    @Volatile @JvmField var keyboardOverlay: OcclusionRenderer? = null
    @Volatile @JvmField var pipelineStage: WebViewStamper? = null
    @Volatile @JvmField var cacheStore: ClockSource? = null
    @Volatile @JvmField var tracker: LayoutCache? = null
    @Volatile @JvmField var sessionState: DrawnCache? = null
    @Volatile @JvmField var occlusionProcessor: FrameLockManager? = null
    /**
     * The plain fields below are built and read without the lock, and invalidateCaches nulls them
     * outside it.
     */
    @JvmField var webViewCollector: BitmapCacheHolder? = null
    @JvmField var pipeline: SessionRecoveryManager? = null
    @JvmField var defaultCollector: BitmapCacheHolder? = null
    @JvmField var renderer: CapturePipeline? = null
    @JvmField var occlusionManager: SessionRecoveryManager? = null
    @JvmField var workerPool: DebugLogger? = null
    @JvmField var snapshotSettings: CaptureTimeout? = null
    /**
     * Guards the double-checked builds of the volatile fields and their clearing in
     * invalidateCaches. It is a different lock from instanceLock and from the marker manager's own
     * lock.
     */
    @JvmField val lock = ReentrantLock()
    /**
     * Set before the assets are read, so a failed read is tried only once and agentScript stays
     * null afterwards. invalidateCaches never resets it.
     */
    @JvmField var agentLoaded = false
    @JvmField var agentScript: AgentScript? = null
    @JvmField var overlayState: WebViewScriptInjector? = null

    /**
     * Returns null while marker_based_occlusion is off. Once the manager is stored, the unlocked
     * read returns it. A thread that waited on the lock sees the stored manager on the second read
     * and does not build another. Building calls getCacheStore from inside withLock, which works
     * because ReentrantLock lets the same thread lock again. The EnabledFlag points back at
     * hasAnyOcclusionContent on this object.
     */
    fun getMarkerOcclusion(): FrameLockManager? {
        if (!FeatureFlags.isFeatureEnabled("marker_based_occlusion")) return null
        return occlusionProcessor ?: withLock {
            occlusionProcessor ?: FrameLockManager(
                ArrayPool(20, BandFactory()),
                BandPool(),
                getCacheStore(),
                getWorkerPool(),
                EnabledFlag(0, this, OcclusionPipeline::class.java, "hasAnyOcclusionContent", "hasAnyOcclusionContent()Z", 0, 0, 7),
                TrackingSession(this, 0),
                TrackingSession(this, 1),
            ).also { occlusionProcessor = it }
        }
    }

    /**
     * Never null, and built once with the same double-checked pattern. The overlay gets 8L and
     * true only when keyboard_overlay_insets is on and the device runs API 30 (R) or newer. Every
     * other case gets 0L and false, so on older devices the flag has no effect.
     */
    fun getOverlayController(): OcclusionRenderer =
        keyboardOverlay ?: withLock {
            keyboardOverlay ?: run {
                val pool = getWorkerPool()
                val animConfig = if (FeatureFlags.isFeatureEnabled("keyboard_overlay_insets") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    OverlayAnimationConfig(
                        OverlayAnimationMode.ANIMATED,
                        8L,
                        true,
                    )
                } else {
                    OverlayAnimationConfig(
                        OverlayAnimationMode.ANIMATED,
                        0L,
                        false,
                    )
                }
                NetworkUtils.createRenderer(
                    pool,
                    OcclusionConfig(
                        FeatureFlags.isFeatureEnabled("ai_text_occlusion"),
                        animConfig,
                        8,
                    ),
                ).also { keyboardOverlay = it }
            }
        }

    /**
     * Returns null whenever webview_occlusion_new_pipeline_enabled is off, even if a store was
     * built earlier. Only invalidateCaches drops a stored one.
     */
    fun getCacheStore(): ClockSource? {
        if (!FeatureFlags.isFeatureEnabled("webview_occlusion_new_pipeline_enabled")) return null
        return this.cacheStore ?: withLock {
            this.cacheStore ?: ClockSource().also { this.cacheStore = it }
        }
    }

    /**
     * The finally block unlocks even if block throws. Because the function is inline, a return
     * from inside block also leaves the lock released.
     */
    private inline fun <T> withLock(block: () -> T): T {
        lock.lock()
        return try { block() } finally { lock.unlock() }
    }

    /**
     * Gated by the same flag as getCacheStore. When that flag is on, the stamper is built over the
     * shared cache store, which this call creates under the same reentrant lock if none exists
     * yet.
     */
    fun getPipelineStage(): WebViewStamper? {
        if (!FeatureFlags.isFeatureEnabled("webview_occlusion_new_pipeline_enabled")) return null
        return pipelineStage ?: withLock {
            pipelineStage ?: run {
                val processor = WebViewStamper(getCacheStore())
                pipelineStage = processor
                processor
            }
        }
    }

    /**
     * Not gated and never null. invalidateCaches clears the tracker in place rather than dropping
     * it, so the same tracker object survives invalidation.
     */
    fun getTracker(): LayoutCache {
        return tracker ?: withLock {
            tracker ?: run {
                val t = LayoutCache()
                tracker = t
                t
            }
        }
    }

    /**
     * Joins the collector script and then the agent script with a newline. If either read throws,
     * runCatching turns the failure into null, and because agentLoaded is already true, later
     * calls return that null without reading again.
     */
    fun getAgentScript(context: Context): AgentScript? {
        if (!agentLoaded) {
            agentLoaded = true
            agentScript = runCatching {
                val collectorJs = AssetLoader.readAsset(context, "uxcam/uxcam_webview_collector.js")
                val agentJs = AssetLoader.readAsset(context, "uxcam/uxcam_webview_agent.js")
                val combinedScript = "$collectorJs\n$agentJs"
                AgentScript().apply { this.script = combinedScript }
            }.getOrNull()
        }
        return agentScript
    }

    /**
     * Whether any WebView is known to the tracker, by a document state or a stored layout. The
     * marker lock only runs while this holds.
     */
    fun hasAnyOcclusionContent(): Boolean {
        // Reads the field directly instead of calling getTracker, so before any tracker exists it
        // returns false rather than creating one.
        val t = tracker ?: return false
        return t.documentStates.isNotEmpty() || t.layouts.isNotEmpty()
    }

    /**
     * Built on first call and kept. invalidateCaches never drops it, so the rebuilt parts share
     * the same one.
     */
    fun getWorkerPool(): DebugLogger {
        return workerPool ?: DebugLogger(14).also { workerPool = it }
    }

    /**
     * Built on first call with the byte budget from memoryBudget, and kept until invalidateCaches.
     */
    fun getDefaultCollector(context: Context): BitmapCacheHolder {
        if (defaultCollector == null) {
            defaultCollector = BitmapCacheHolder(
                memoryBudget(context),
                getWorkerPool(),
                context,
            )
        }
        return defaultCollector ?: BitmapCacheHolder(
            0L,
            getWorkerPool(),
            context
        )
    }

    /**
     * Builds the whole capture chain on first call and returns the same manager until
     * invalidateCaches clears it. It creates OcclusionEngine.instance if needed. The engine's
     * decision repository becomes the analytics helper's target and also goes into the
     * CaptureTask, together with the overlay controller and the pipeline stage. The pipeline stage
     * is null when the new-pipeline flag is off.
     */
    fun getCaptureManager(context: Context): SessionRecoveryManager {
        if (occlusionManager == null) {
            if (OcclusionEngine.instance == null) {
                OcclusionEngine.instance = OcclusionEngine()
            }
            val accessPolicy = OcclusionEngine.instance!!
            val statusFlow = accessPolicy.decisionRepository
            val permissionLevel = accessPolicy.screenshotStateHolder
            val lookup = SessionAnalyticsHelper().apply {
                target = statusFlow
            }
            val statusBar = getOverlayController()
            val asyncBackend = accessPolicy.captureCallback
            val cornerRadius = accessPolicy.viewRegistry
            val keyboardSensor = getPipelineStage()
            val occlusionPolicy = CaptureTask(statusBar, asyncBackend, cornerRadius, statusFlow, keyboardSensor, 12)
            // The settings are copied twice. The first copy applies the memory budget. The second
            // copy is made only when pipeline is null: it starts from the first and sets
            // scroll_delta_compensation. The renderer gets the first copy, while the
            // SessionRecoveryManager in pipeline gets the second.
            if (renderer == null) {
                val settings = snapshotSettings ?: CaptureTimeout()
                val updatedSettings = CaptureTimeout.`copy$default`(settings, memoryBudget(context), false, 16283)
                    .also { snapshotSettings = it }
                if (OcclusionEngine.instance == null) {
                    OcclusionEngine.instance = OcclusionEngine()
                }
                val engine = OcclusionEngine.instance!!
                // getWebViewCollector returns the stored holder on its second call, so the
                // renderer and pipeline share this collector.
                val collector = getWebViewCollector(context)
                if (pipeline == null) {
                    val boostedSettings = snapshotSettings ?: CaptureTimeout()
                    val updatedSettings = CaptureTimeout.`copy$default`(
                        boostedSettings,
                        0L,
                        FeatureFlags.isFeatureEnabled("scroll_delta_compensation"),
                        16251,
                    ).also { snapshotSettings = it }
                    pipeline = SessionRecoveryManager(getWebViewCollector(context), getWorkerPool(), updatedSettings)
                }
                val backupCollector = pipeline!!
                val fallbackCollector = getDefaultCollector(context)
                val dispatcher = getWorkerPool()
                val autocaptureState = getOverlayController()
                val asyncBackend = engine.captureCallback
                val cornerRadius = engine.viewRegistry
                val gate = engine.decisionRepository
                val keyboardCapture = getPipelineStage()
                // Null while marker_based_occlusion is off, and the renderer is then built with
                // that null.
                val matrixCache = getMarkerOcclusion()
                renderer = CapturePipeline(collector, backupCollector, fallbackCollector, dispatcher, updatedSettings, autocaptureState, asyncBackend, cornerRadius, gate, keyboardCapture, matrixCache)
            }
            val cr = renderer!!
            occlusionManager = SessionRecoveryManager(cr, lookup, occlusionPolicy)
        }
        return occlusionManager!!
    }

    /**
     * Stores the application context rather than the passed one, so the holder does not keep a
     * short-lived context such as an Activity.
     */
    fun getWebViewCollector(context: Context): BitmapCacheHolder {
        return webViewCollector ?: run {
            val applicationContext = context.applicationContext
            BitmapCacheHolder(applicationContext, getWorkerPool()).also { webViewCollector = it }
        }
    }

    /**
     * Under the manager's own lock, rebuilds listeners from the current observers, mapping each to
     * its drawCount. Every observer value must be an OcclusionOverlayDrawable, or the cast throws.
     * Calling this may build the manager if the flag is on.
     */
    fun refreshOcclusionRecords() {
        val processor = getMarkerOcclusion()
        if (processor != null) {
            processor.lock.lock()
            try {
                processor.listeners.clear()
                for (entry in processor.observers.values) {
                    processor.listeners.put(entry, (entry as OcclusionOverlayDrawable).drawCount)
                }
            } finally {
                processor.lock.unlock()
            }
        }
    }

    /**
     * Tears down in a fixed order. The plain parts are emptied and stopped, then dropped. Next,
     * the volatile parts are swapped out under the lock. The old marker manager is cleaned only
     * after that, outside this lock.
     */
    fun invalidateCaches() {
        // Clears the cache in place and resets its last size, so any other holder of this object
        // sees it empty.
        webViewCollector?.let { (it.cache.cache as LinkedHashMap<*, *>).clear(); it.cache.lastSize = null }
        pipeline?.let { p ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val overlay = p.overlayCapture as Lazy<*>
                if (overlay.isInitialized()) (overlay.value as OverlayCapture?)?.let {
                    it.cachedList = null
                    it.cachedIds = null
                    if (it.handlerThread.isInitialized() && (it.handlerThread.value as HandlerThread).isAlive) {
                        (it.handlerThread.value as HandlerThread).quitSafely()
                    }
                }
            }
        }
        // compareAndSet moves each handle from state 0 to 1, so a handle already in another state
        // keeps it. After that, the manager's coroutine scope is cancelled.
        occlusionManager?.let { mgr ->
            for (handle in mgr.handles as Set<*>) (handle as BitmapHandle).state.compareAndSet(0, 1)
            ScopeUtils.cancelScope(mgr.scope as CaptureScope)
        }
        // The size is read before clearing so the log can report it. The log runs only when both
        // verbose and debug logging are on, and any exception it throws is printed rather than
        // passed on.
        cacheStore?.let { store ->
            val size = store.entries.size
            store.entries.clear()
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("Acme-WebViewCache Invalidated all cache entries ($size entries)", Verbose.LogLevel.DEBUG, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // With these fields null, the next getCaptureManager call rebuilds the chain, starting its
        // settings from a fresh default instead of the last copy.
        webViewCollector = null
        pipeline = null
        defaultCollector = null
        renderer = null
        occlusionManager = null
        snapshotSettings = null
        // Taken out under the lock and cleaned afterwards. A getMarkerOcclusion call made after
        // the lock is released builds a new manager.
        var processorToDispose: FrameLockManager? = null
        withLock {
            keyboardOverlay = null
            pipelineStage = null
            cacheStore = null
            processorToDispose = occlusionProcessor
            occlusionProcessor = null
            tracker?.clear()
            sessionState = null
        }
        // The generation is bumped first, and an active marker is sent to the dispatcher. Then,
        // under the manager's lock, each observer is detached and both maps are emptied.
        processorToDispose?.let { pm ->
            pm.generation.incrementAndGet(); pm.activeMarker?.let { ws -> pm.dispatcher.invoke(MarkerAction(13, ws)) }
            pm.lock.lock()
            try { for (e in pm.observers.values) (e as OcclusionOverlayDrawable).detach(); pm.observers.clear(); pm.listeners.clear() }
            finally { pm.lock.unlock() }
            // The buffer's secondary array is cleared while holding the ReentrantLock stored as
            // its primary.
            pm.bandPool.release()
            val buffer = pm.bandBuffer
            val bufferLock = buffer.primary as ReentrantLock
            bufferLock.lock()
            try { CollectionUtils.clearAll(buffer.secondary as Array<BandSnapshot?>) }
            finally { bufferLock.unlock() }
            pm.frameStates.clear(); pm.bandCache.clear(); pm.refreshing.clear()
        }
        // Resets the NetworkUtils capture count and last capture time to zero.
        NetworkUtils.captureCount = 0
        NetworkUtils.lastCaptureTime = 0L
    }

    companion object {
        @Volatile
        @JvmField
        var instance: OcclusionPipeline? = null

        @JvmField
        val instanceLock = ReentrantLock()

        /**
         * The one pipeline, built on first use. As in the getters above, the volatile read skips
         * the lock once the instance exists, and the second read inside the lock keeps two threads
         * from both building one.
         */
        @JvmStatic
        fun getInstance(): OcclusionPipeline {
            instance?.let { return it }
            instanceLock.lock()
            try {
                return instance ?: OcclusionPipeline().also { instance = it }
            } finally {
                instanceLock.unlock()
            }
        }

        // Capped at three full-screen ARGB frames and at 1/20 of available memory (100 MB at most)
        @JvmStatic
        fun memoryBudget(context: Context): Long {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            val metrics = context.resources.displayMetrics
            // Example: a 1080 x 2400 screen gives 1080*2400*4 = 10,368,000 bytes, and times 3 that
            // is 31,104,000.
            val screenBytes = (metrics.widthPixels * metrics.heightPixels * 4).toLong() * 3
            // Whole megabytes are divided before capping. With 3,072 MB available, 3072/20 = 153,
            // which is capped to 100 MB (104,857,600 bytes), so the 1080 x 2400 example returns
            // 31,104,000. With 410 MB available, 410/20 = 20 MB, so it returns 20,971,520.
            val heapAvail = (mi.availMem / (1024 * 1024) / 20).coerceAtMost(100L)
            return (screenBytes).coerceAtMost(heapAvail * 1024 * 1024)
        }
    }
}

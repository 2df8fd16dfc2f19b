package app.activity

import android.app.Activity
import app.logging.LogPipeline
import app.probe.ProbeInstaller
import app.session.AppLifecycleEvent
import app.session.Initializing
import app.session.InitPhase
import app.session.InstrumentationFailure
import app.session.PhaseAborted
import app.session.PhaseCompleted
import app.session.PhaseResult
import app.session.ScreenNameResolver
import app.session.ScreenTaggingCoordinator
import app.session.Sdk
import app.session.ServiceStartDenied
import app.session.ServiceStartGranted
import app.session.SessionContext
import app.session.SessionLifecycle
import app.session.SessionManager
import app.session.SessionStartCoroutine
import bridge.ActivityBridge
import dispatch.DispatchLambda
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Two parts of the session container under one class, told apart by [kind].
 *
 * Kind 5 is the screen record: [data] is the analytics registry whose session names give screens
 * their aliases, next to the screen tagging [coordinator].
 *
 * Kind 14 is the session initializer. It takes a verified session to the running state in two
 * phases: the context phase ([processInputs]) moves the lifecycle from Verifying through the
 * CONTEXT phase and applies the session's settings; the activity phase ([runActivityPhase]) asks
 * the lifecycle for the service start, starts the recording service for the session and
 * acknowledges the start, after which the session runs. Without an activity the activity phase
 * waits for one.
 */
class ActivityRecord private constructor(@JvmField val kind: Int) {
    @JvmField var data: Any? = null
    @JvmField var coordinator: ScreenTaggingCoordinator? = null
    @JvmField var bridge: ActivityBridge? = null
    @JvmField var pipeline: LogPipeline? = null
    @JvmField var lifecycle: SessionLifecycle? = null

    constructor(
        data: ScreenNameResolver,
        registry: ScreenNameResolver,
        coordinator: ScreenTaggingCoordinator,
        kind: Int,
    ) : this(kind) {
        // The registry comes twice; the record keeps it once, as data.
        this.data = registry
        this.coordinator = coordinator
    }

    constructor(bridge: ActivityBridge, pipeline: LogPipeline, lifecycle: SessionLifecycle, kind: Int) : this(kind) {
        this.bridge = bridge
        this.pipeline = pipeline
        this.lifecycle = lifecycle
    }

    /**
     * The context phase. A session still verifying moves to Initializing(CONTEXT), its settings are
     * applied once, and it moves on to the ACTIVITY phase. A session already in the ACTIVITY phase
     * (its inputs were processed before, as for a start skipped in the background) completes at
     * once. Any other state means the session was stopped or replaced: PhaseAborted.
     */
    suspend fun processInputs(sessionContext: SessionContext): PhaseResult {
        val lifecycle = lifecycle ?: return PhaseAborted
        val id = sessionContext.localSessionId
        val current = lifecycle.stateStore.value
        if (current is Initializing && current.session.localSessionId == id && current.phase == InitPhase.ACTIVITY) {
            return PhaseCompleted
        }
        if (!lifecycle.verificationCompleted(sessionContext)) {
            val state = lifecycle.stateStore.value
            if (!(state is Initializing && state.session.localSessionId == id && state.phase == InitPhase.CONTEXT)) {
                log(Verbose.LogLevel.WARNING) { "[SESSION_START] Context phase skipped for $id: state=$state" }
                return PhaseAborted
            }
        }
        try {
            // Settings are applied at most once per session by the manager that verified it.
            val manager = Sdk.getCore().getStarter()?.sessionHolder?.value as? SessionManager
            manager?.registerSession(sessionContext)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return InstrumentationFailure(e.message ?: "Applying the session settings failed", e)
        }
        return if (lifecycle.contextPhaseCompleted(sessionContext)) PhaseCompleted else PhaseAborted
    }

    /**
     * The activity phase, on the main thread. The activity (or, without one, the activity in front)
     * becomes the session state's current one; the lifecycle grants the service start, the
     * recording service is started for the session's record, and the start is acknowledged. A denied
     * start or a lost record gives PhaseAborted; a failure gives InstrumentationFailure. With no
     * activity at all the phase is handed to the lifecycle tracker for the next resumed activity
     * (DeferredActivityInitializer), and this call gives PhaseAborted.
     */
    suspend fun runActivityPhase(sessionContext: SessionContext, activity: Activity?): PhaseResult {
        val lifecycle = lifecycle ?: return PhaseAborted
        val id = sessionContext.localSessionId
        return try {
            // The started flag is set before the lookup, so it stays set while the start waits
            // for an activity.
            Sdk.getCore().getSessionState().initialized.set(true)
            val target = activity ?: ProbeInstaller.currentContext() as? Activity
            if (target == null) {
                // No activity yet: the start is handed to the lifecycle tracker, which runs this
                // phase again once an activity is resumed.
                val controller = Sdk.getCore().getStarter() ?: return PhaseAborted
                AppLifecycleEvent.activityCallback = DispatchLambda(2, controller, sessionContext)
                log(Verbose.LogLevel.DEBUG) { "[SESSION_START] Activity phase of $id waits for an activity" }
                return PhaseAborted
            }
            bridge?.ensureActivityData(target)
            // The tracker, registered as the SDK started, heard no resume of an activity already in
            // front: now that the session is active, it is handed to the tracker.
            Sdk.getCore().getStarter()?.instrumenter?.value?.registerActivity(target)
            when (val start = lifecycle.requestServiceStart(sessionContext)) {
                is ServiceStartDenied -> {
                    log(Verbose.LogLevel.WARNING) { "[SESSION_START] Service start denied for $id: ${start.reason}" }
                    PhaseAborted
                }
                is ServiceStartGranted -> {
                    val record = lifecycle.getOrCreateSessionRecord(id, android.os.SystemClock.elapsedRealtime())
                        ?: return PhaseAborted
                    // The recording service is set up off the main thread; the lifecycle is told
                    // once it has started.
                    @Suppress("UNCHECKED_CAST")
                    val serviceStart = SessionStartCoroutine(this, sessionContext, target, record, null)
                        as suspend CoroutineScope.() -> Unit
                    withContext(Dispatchers.IO, serviceStart)
                    if (lifecycle.ackServiceStarted(start.lease)) PhaseCompleted else PhaseAborted
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            InstrumentationFailure(e.message ?: "Activity phase failed", e)
        }
    }

    private inline fun log(level: Verbose.LogLevel, message: () -> String) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(message(), level, Verbose.LogTag.SESSION)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

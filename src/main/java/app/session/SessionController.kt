/*
 * Drives SDK startup and session verification. startSdk merges the incoming configuration into the
 * shared holder, which sets logging, feature-flag overrides and occlusion rules. It then registers
 * the activity tracker and passes an activity start request to the injected start handler.
 * startSession asks the lazily built SessionManager to start and feeds the outcome to
 * handleStartResult, which may launch verification on the IO scope. Verification listeners in
 * sessionState hear true or false, and failures are reported through the lifecycle's failSession.
 * Opt-out and killed-key state are read from and written to the private preferences file.
 */
package app.session

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.capture4.FeatureFlags
import app.capture4.PixelCopyCapture
import com.uxcam.datamodel.UXConfig
import com.uxcam.screenaction.log.Verbose
import app.activity.ActivityRecord
import bridge.ActivityBridge
import app.uxcam.SdkBridge
import listeners.VerificationListenerWrapper
import masking.OcclusionQueue
import occlusion.OcclusionSource
import android.support.v4.media.session.a_2
import bridge.ServiceBridge
import app.occlusion.OcclusionEngine
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/** Coordinates SDK start, session verification and configuration. */
class SessionController(
    @JvmField val sessionState: SessionState3,
    @JvmField val context: Context?,
    @JvmField val configHolder: ConfigHolder,
    dataStore: ActivityBridge,
    networkClient: SdkBridge,
    sessionRepository: ScreenNameResolver,
    @JvmField val sessionSettings: SessionUtils,
    @JvmField val sessionInitializer: ActivityRecord,
    @JvmField val sessionManager: SessionLifecycle,
    @JvmField val appLifecycle: ProcessVisibilityTracker,
    @JvmField val sessionStartHandler: (SessionTrigger, Boolean) -> Unit,
) {

    /**
     * Only passed to the lazily created SessionStopper; no method in this class locks it.
     */
    @JvmField
    val mutex = Mutex()

    /**
     * The first read builds one SessionManager bound to this controller; Kotlin's default lazy is
     * synchronized, so concurrent first reads still share one instance. The casts to
     * SessionManager elsewhere rely on this initializer.
     */
    @JvmField
    val sessionHolder: Lazy<SessionHandle> = lazy { SessionManager(this) }

    /**
     * Requires a non-null context at the first read, since the !! throws a NullPointerException
     * otherwise.
     */
    @JvmField
    internal val recorderHolder: Lazy<SessionStopper> = lazy { SessionStopper(context!!, mutex, sessionManager) }

    /**
     * Runs the verification and input-processing jobs started by handleStartResult off the
     * caller's thread; this class never cancels it.
     */
    @JvmField
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    @JvmField
    val startLock = ReentrantLock()

    /** Installs the activity lifecycle tracker when the SDK starts (startSdk). */
    @JvmField
    val instrumenter: Lazy<ActivityInstrumenter> =
        lazy {
            // Built on first read in startSdk, taking the session recorder from the core at that
            // moment.
            ActivityInstrumenter(ValueSupplier(context), sessionState, networkClient, Sdk.getCore().getSessionRecorder())
        }

    /** Returns the lazily created session recorder. */
    internal fun getRecorder(): SessionStopper = recorderHolder.value

    /**
     * Maps a start attempt to an outcome for the caller: RETRY_WHEN_READY only for a skip caused
     * by the app being in the background, and CONSUMED for everything else, including a missing
     * key and any exception.
     */
    suspend fun startSession(trigger: SessionTrigger, checkKey: Boolean): SessionStartOutcome {
        try {
            // With checkKey set, a null, empty or whitespace-only key stops here. The session is
            // failed with PRECONDITION_FAILED and the SessionManager is never asked to start, so
            // no verification listener is called on this path.
            if (checkKey) {
                val appKey = configHolder.getConfig().appKey
                if (appKey.isNullOrBlank()) {
                    Log.e(
                        Verbose.LogTag.SESSION.tag,
                        "UXCam app key is missing or blank; session was not started. Pass a valid app key to UXCam.startWithConfiguration().",
                    )
                    sessionManager.failSession(ErrorCode.PRECONDITION_FAILED, "Start preconditions failed")
                    return SessionStartOutcome.CONSUMED
                }
            }
            // The cast holds because sessionHolder's initializer only ever creates a
            // SessionManager.
            val result = (sessionHolder.value as SessionManager).start(trigger)
            // Runs before the outcome is mapped, so verification launches and listener calls
            // happen whatever value is returned.
            handleStartResult(result)
            // For example, a SkippedRecording with APP_IN_BACKGROUND returns RETRY_WHEN_READY,
            // while a skip for any other reason returns CONSUMED.
            if (result is SkippedRecording) {
                if (result.reason == SkipReason.APP_IN_BACKGROUND) {
                    return SessionStartOutcome.RETRY_WHEN_READY
                }
                return SessionStartOutcome.CONSUMED
            }
            return SessionStartOutcome.CONSUMED
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being recorded as a
            // start failure.
            throw e
        } catch (e: Exception) {
            logStartFailure(e)
            // Marks the session failed and tells every listener false; the method then falls
            // through to CONSUMED.
            handleStartFailure(e)
        }
        return SessionStartOutcome.CONSUMED
    }

    /**
     * Logs only when both verbose and debug logging are on. A failure inside the logger is printed
     * rather than thrown, so it cannot replace the original exception.
     */
    private fun logStartFailure(e: Exception) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Failed to start session through gateway: ${e.message}",
                    Verbose.LogLevel.ERROR,
                    Verbose.LogTag.DEFAULT,
                )
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
    }

    /**
     * The lifecycle is failed first and listeners are told afterwards, so a listener that checks
     * the session already sees the failure.
     */
    suspend fun handleStartFailure(e: Exception) {
        sessionManager.failSession(ErrorCode.INTERNAL_ERROR, e.message)
        notifyVerificationFailed(e.message)
    }

    /**
     * Fallback when the cancel gateway cannot cancel a verified session. The error string is only
     * logged, while failSession receives the instrumentation failure's message. The start-failed
     * marking is launched on the manager's own asyncScope, so this method does not wait for it.
     */
    suspend fun cancelVerifiedSession(
        sessionContext: SessionContext,
        failure: InstrumentationFailure,
        error: String?,
    ) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Failed to cancel verified session ${sessionContext.localSessionId}: $error",
                    Verbose.LogLevel.WARNING,
                    Verbose.LogTag.DEFAULT,
                )
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
        sessionManager.failSession(ErrorCode.INTERNAL_ERROR, failure.message)
        val manager = sessionHolder.value as SessionManager
        manager.asyncScope.launch { runLogged("mark start failed") { manager.failStartedSession() } }
    }

    /**
     * Delegates to the session initializer; startVerifiedSession calls it after the input phase.
     */
    suspend fun runActivityPhase(sessionContext: SessionContext, activity: Activity?): PhaseResult {
        return sessionInitializer.runActivityPhase(sessionContext, activity)
    }

    /**
     * Ignored while sessionState reports the SDK as initialized. Otherwise the configuration is
     * applied before the activity is registered, the session flags are reset, and the start is
     * dispatched with platform set to true. Any exception is swallowed and logged only under
     * verbose debug mode.
     */
    fun startSdk(config: UXConfig, activity: Activity?) {
        try {
            if (sessionState.initialized.get()) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "SDK already active, ignoring startWithConfiguration call",
                            Verbose.LogLevel.DEBUG,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }

            applyConfiguration(config)
            instrumenter.value.registerActivity(activity)
            // Clears the stopping flag and the stored activity so the new start does not inherit
            // either from an earlier session.
            sessionState.initialized.set(false)
            sessionState.stopping = false
            sessionState.activityRef = null
            // handleStartResult later reads the activity back from this request type when it
            // launches verification.
            dispatchSessionStart(ActivityStartRequest(
                config,
                activity
            ), true)
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Failed to start with configuration: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }

    /**
     * Merges the incoming config into the holder's config, creating a default one first if none
     * exists. The log messages read the merged config from the holder. The occlusion list,
     * improved capture, frame-sync and FLAG_SECURE settings below read the incoming config
     * directly.
     */
    fun applyConfiguration(config: UXConfig) {
        val holder = configHolder
        if (holder.config == null) {
            holder.config = UXConfig.Builder("").build()
        }
        // The !! holds because the branch above fills a null config.
        val current = holder.config!!
        current.apply(config)
        // Configured before any logEnabled call, so the messages below follow the new verbose
        // settings.
        Verbose.configure(
            config.isVerboseLogEnabled,
            config.isVerboseDebugModeEnabled,
        )
        // This method only sets the override to true; a later config with the option off does not
        // clear it.
        if (config.isExperimentalForceQuitVideoRecoveryEnabled) {
            FeatureFlags.overrides["crash_safe_video"] = true
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "Experimental force quit video recovery enabled",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val activeConfig = configHolder.getConfig()
        // The fragment dispatcher tags resumed fragments while automatic screen name tagging is on.
        Sdk.getCore().getConfigFlags().enabled = activeConfig.isAutomaticScreenNameTaggingEnabled
        logEnabled(activeConfig.isAutomaticScreenNameTaggingEnabled, "AutomaticScreenNameTagging has been enabled.")
        logEnabled(
            activeConfig.multiSessionRecordStatus ==
                UXConfig.MultiSessionRecordStatus.ENABLED,
            "MultiSessionRecord has been enabled.",
        )
        logEnabled(activeConfig.isCrashHandlingEnabled, "CrashHandling has been enabled.")
        logEnabled(activeConfig.honorFlagSecure(), "HonorFlagSecure has been enabled.")
        logEnabled(
            activeConfig.isImprovedScreenCaptureEnabled,
            "ImprovedScreenCapture has been enabled.",
        )
        // Only a non-null, non-empty occlusion list is logged.
        val occlusions = activeConfig.occlusions
        if (occlusions != null && !occlusions.isEmpty()) {
            logEnabled(true, "Occlusion has been enabled.")
        }
        val environment = activeConfig.environment
        if (environment != null) {
            logEnabled(true, "Environment: $environment")
        }
        val engine = OcclusionEngine.instance
        val occlusionState = engine.screenshotState
        occlusionState.setImprovedScreenCapture(config.isImprovedScreenCaptureEnabled)
        // Each non-null occlusion is converted to rules twice. One copy is posted to the
        // controller's queue, where addAll runs when the post executes. The other copy is reported
        // to the registry. Null entries are skipped.
        for (occlusion in config.occlusions) {
            val occlusionController = engine.controller
            if (occlusion != null) {
                // Hand the configured occlusion to the controller's queue.
                val rules = a_2.toOcclusionRules(occlusion, OcclusionSource.CONFIG)
                // A queue of any other type throws ClassCastException, which leaves
                // applyConfiguration; startSdk catches it.
                val queue = occlusionController.queue as OcclusionQueue
                queue.post { queue.addAll(rules) }
            }
            if (occlusion == null) continue
            OcclusionRegistry.reportApplied(a_2.toOcclusionRules(occlusion, OcclusionSource.CONFIG))
            // Exact class-name match, so a subclass of that occlusion type does not turn the AI
            // text flag on.
            if (
                occlusion.javaClass.name ==
                "com.uxcam.screenshot.model.UXCamAITextOcclusion"
            ) {
                FeatureFlags.overrides["ai_text_occlusion"] = true

                // Initialise the text occlusion engine only once.
                if (!textOcclusionReady) {
                    try {
                        val engine = OcclusionEngine.instance
                        engine.textEngine.initialize(context)
                        textOcclusionReady = true
                    } catch (e: Exception) {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "Failed to initialize Text Occlusion Engine: ${e.message}: ${e.message}",
                                    Verbose.LogLevel.ERROR,
                                    Verbose.LogTag.DEFAULT,
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        // Written on every call, true or false, unlike the two overrides above, which are only
        // ever set to true.
        FeatureFlags.overrides["marker_based_occlusion"] =
            config.isFrameSyncOcclusionEnabled
        occlusionState.setHonorFlagSecure(config.honorFlagSecure())
        // Runs last, after all capture settings above have been applied.
        PixelCopyCapture.reset()
    }

    /**
     * Info messages need only verbose logging, whereas the failure messages in this class also
     * require debug mode.
     */
    private fun logEnabled(flag: Boolean, message: String) {
        if (flag && Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    message,
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.DEFAULT,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stops the upload service when it is idle, then passes the trigger and platform flag
     * unchanged to the injected handler. startSdk always passes true.
     */
    fun dispatchSessionStart(trigger: SessionTrigger, platform: Boolean) {
        val totalStorage = context
        if (totalStorage != null) {
            SessionUtils.getTotalMemoryMb(totalStorage)
        }
        ServiceBridge.stopUploadServiceIfIdle()
        sessionStartHandler.invoke(trigger, platform)
    }

    /**
     * SessionStartRequested launches verification; FailureInfo tells listeners false; a background
     * skip that carries a context launches only the input phase; StartAlreadyInProgress is logged
     * only. Any other outcome does nothing. Launched work may still be running when this returns.
     */
    fun handleStartResult(result: StartOutcome) {
        if (result is SessionStartRequested) {
            val sessionContext = result.sessionContext
            val trigger = result.trigger
            // Only an ActivityStartRequest trigger carries an activity. Other triggers verify with
            // a null activity.
            val request = trigger as? ActivityStartRequest
            val activity = request?.activity
            // The explicit label is needed because inside launch the receiver is the
            // CoroutineScope.
            coroutineScope.launch { startVerifiedSession(activity, sessionContext, this@SessionController) }
            return
        }
        if (result is FailureInfo) {
            notifyVerificationFailed(result.message)
            return
        }
        if (result is SkippedRecording) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "Session start skipped: ${result.reason}",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.SESSION,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Other skip reasons, and background skips without a context, are only logged.
            if (result.reason == SkipReason.APP_IN_BACKGROUND) {
                val pending = result.sessionContext
                if (pending != null) {
                    coroutineScope.launch { processInputs(pending, this@SessionController) }
                }
            }
        } else if (result is StartAlreadyInProgress) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "Session start already in progress",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.SESSION,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Each listener is cast to VerificationListenerWrapper. A listener of another type, or a
     * callback that throws, fails only its own try block, so the remaining listeners still receive
     * false.
     */
    fun notifyVerificationFailed(message: String?) {
        for (listener in sessionState.listeners) {
            try {
                (listener as VerificationListenerWrapper).callback.onResult(false)
            } catch (e: Exception) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "Failed to notify verification listener: ${e.message}",
                            Verbose.LogLevel.WARNING,
                            Verbose.LogTag.DEFAULT,
                        )
                    } catch (logError: Exception) {
                        logError.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Persists a pending opt-out choice: 0 stores opt-in, 1 stores opt-out, after which the
     * pending value is reset to -1.
     */
    fun initOptOutStatus() {
        // Values other than 0 and 1, such as the reset value -1, leave both the preferences and
        // the pending value untouched. Mode 0 opens the file as MODE_PRIVATE.
        try {
            val optOutSettings = Sdk.getCore().sdkState
            val pending = optOutSettings.pendingOptOut
            var preferences: SharedPreferences? = null
            if (pending == 0) {
                if (context != null) {
                    preferences = context.getSharedPreferences("UXCamPreferences", 0)
                }
                if (preferences != null) {
                    preferences.edit().putBoolean("opt_out", false).apply()
                }
                // The pending value is reset even when a null context meant nothing was written.
                optOutSettings.pendingOptOut = -1
                return
            }
            if (pending == 1) {
                if (context != null) {
                    preferences = context.getSharedPreferences("UXCamPreferences", 0)
                }
                if (preferences != null) {
                    preferences.edit().putBoolean("opt_out", true).apply()
                }
                optOutSettings.pendingOptOut = -1
                return
            }
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Failed to initialize opt-out status: ${e.message}",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }

    /** Indicates whether the current application key has been persistently suppressed. */
    fun isAppKeyKilled(): Boolean {
        // Without a context, no stored key is read for the comparison.
        val prefs = context?.getSharedPreferences("UXCamPreferences", 0)
        val killedKey = if (prefs == null) "" else prefs.getString("killed_app_key", null)
        val currentKey = configHolder.getConfig().appKey
        // Case-insensitive match: a current key "Ab1" matches a stored "ab1". A null or empty
        // current key, or no stored key, returns false.
        if (!currentKey.isNullOrEmpty() && currentKey.equals(killedKey, ignoreCase = true)) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "App key is killed",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
        return false
    }

    companion object {
        /** Guard that ensures the text-occlusion engine is initialised exactly once. */
        @JvmField
        var textOcclusionReady: Boolean = false

        /** Polls every 100 ms while the session is running or stopping, up to [timeoutMs]. */
        @JvmStatic
        suspend fun awaitSessionIdle(controller: SessionController, timeoutMs: Long) {
            // Waits while the lifecycle state is ActivityScreen or Stopping. For example, a 350 ms
            // timeout allows about four 100 ms delays before the elapsed check ends the loop. A
            // zero or negative timeout returns at once.
            try {
                val start = System.currentTimeMillis()
                while (System.currentTimeMillis() - start < timeoutMs &&
                    ((controller.sessionHolder.value as SessionManager).sessionLifecycle.state.value is ActivityScreen ||
                        (controller.sessionHolder.value as SessionManager).sessionLifecycle.state.value is Stopping)
                ) {
                    delay(100L)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any failure simply ends the wait.
            }
        }

        /**
         * Clears buffered gestures first; a failure there is only logged and the cancel still
         * proceeds. The session is then cancelled with TechFaultRequest, and any non-Failure
         * result ends the method with nothing more to do.
         */
        @JvmStatic
        suspend fun cancelSessionWithFault(
            controller: SessionController,
            sessionContext: SessionContext,
            failure: InstrumentationFailure,
        ) {
            val discardResult = runCatching { Sdk.getCore().getGestureBuffer().clearAll() }
            val discardError = discardResult.exceptionOrNull()
            if (discardError != null) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "Failed to discard pre-session inputs for ${sessionContext.localSessionId}: ${discardError.message}",
                            Verbose.LogLevel.WARNING,
                            Verbose.LogTag.DEFAULT,
                        )
                    } catch (logError: Exception) {
                        logError.printStackTrace()
                    }
                }
            }
            try {
                val result = Sdk.getCore().getSessionCancelGateway().cancelSession(
                    TechFaultRequest,
                    null,
                    sessionContext.localSessionId,
                )
                // Both a Failure result and a thrown exception fall back to
                // cancelVerifiedSession, so the failure is always reported. A cancellation is
                // rethrown instead.
                if (result is Failure) {
                    controller.cancelVerifiedSession(sessionContext, failure, result.error)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                controller.cancelVerifiedSession(sessionContext, failure, e.message)
            }
        }

        /**
         * Shared by handleStartResult's background branch and startVerifiedSession.
         */
        @JvmStatic
        suspend fun processInputs(sessionContext: SessionContext, controller: SessionController): PhaseResult {
            return controller.sessionInitializer.processInputs(sessionContext)
        }

        /**
         * Runs the activity phase of a verified session and checks that the session reached the
         * running state for the same session id.
         */
        @JvmStatic
        suspend fun startVerifiedSession(
            activity: Activity?,
            sessionContext: SessionContext,
            controller: SessionController,
        ): PhaseResult {
            // withContext waits for the input phase to finish before the activity phase starts;
            // its PhaseResult is ignored, and only the activity phase result decides the return
            // value.
            withContext(Dispatchers.IO) { processInputs(sessionContext, controller) }
            val result = controller.runActivityPhase(sessionContext, activity)
            // A result other than PhaseCompleted is returned unchanged and no listener is
            // notified.
            if (result != PhaseCompleted) {
                return result
            }
            // The id check rejects a running session that is not the one being verified. For
            // example, if the context holds id A and the manager reports B, the method logs and
            // returns PhaseAborted without notifying listeners.
            val sessionId = controller.sessionManager.state.value.id
            if (controller.sessionManager.state.value is ActivityScreen && sessionId == sessionContext.localSessionId) {
                controller.sessionState.stopping = false
                notifyVerificationSucceeded(controller)
                // Makes sure the session manager has been created.
                controller.sessionHolder.value
                return PhaseCompleted
            }
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Session did not reach running state after activity phase. expected=" +
                            sessionContext.localSessionId + " actual=" + sessionId + " state=" +
                            controller.sessionManager.state.value,
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return PhaseAborted
        }

        /**
         * Mirrors notifyVerificationFailed, delivering true to every listener, with each
         * listener's failure caught on its own.
         */
        @JvmStatic
        fun notifyVerificationSucceeded(controller: SessionController) {
            for (listener in controller.sessionState.listeners) {
                try {
                    (listener as VerificationListenerWrapper).callback.onResult(true)
                } catch (e: Exception) {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "Failed to notify verification listener: ${e.message}",
                                Verbose.LogLevel.WARNING,
                                Verbose.LogTag.DEFAULT,
                            )
                        } catch (logError: Exception) {
                            logError.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Returns `true` if the given [activity] is non-null and is neither finishing nor
         * destroyed.
         */
        @JvmStatic
        fun isActivityActive(activity: Activity?): Boolean {
            // A null activity counts as inactive.
            if (activity == null) return false
            return try {
                !activity.isFinishing && !activity.isDestroyed
            } catch (e: Throwable) {
                // Defensive: if any of these APIs throw, treat as not-active.
                false
            }
        }
    }
}

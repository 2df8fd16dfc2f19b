/*
 * Decides whether a session may start and, when it may, verifies the app key and builds the
 * session context that a started session runs with. start first takes the shared state lock to
 * check lifecycle state, preconditions and the app key, then reserves a local session id with the
 * lifecycle and returns either an immediate outcome or a verification request. Verification then
 * runs on the IO dispatcher outside that lock. A successful result must pass foreground, ownership
 * and offline-limit checks before a SessionStartRequested carrying the context is returned.
 * Skipped starts cancel the pending upload record, and failures update the lifecycle and are
 * reported to the backend in the background.
 */
package app.session

import android.content.Context
import android.support.v4.media.session.SessionPaths
import app.dispatch.DispatchRunnable
import app.events.EventSink
import bridge.VideoConfigBridge
import com.uxcam.datamodel.UXConfig
import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenaction.log.Verbose.LogLevel
import com.uxcam.screenaction.log.Verbose.LogTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Starts sessions: checks preconditions, verifies the app key and creates the session context.
 */
internal class SessionManager(
    private val context: Context,
    private val verificationManager: VerificationManager,
    private val sessionCoordinator: SessionCoordinator,
    private val sessionState: SessionState3,
    private val configHolder: ConfigHolder,
    private val sessionFactory: SessionFactory,
    private val offlineCounter: SessionCoordinator,
    private val eventSink: EventSink,
    private val stateMutex: Mutex,
    internal val sessionLifecycle: SessionLifecycle,
    private val visibilityMonitor: ProcessVisibilityTracker,
    internal val asyncScope: CoroutineScope
) : SessionHandle {

    /**
     * Local ids that registerSession has fully handled; this class only ever adds to it, so a
     * repeated registration of the same context is a no-op.
     */
    private val startedSessionIds = mutableSetOf<String>()
    /**
     * Guards startedSessionIds only; it is separate from the shared stateMutex, so registration
     * never waits on a start decision in progress.
     */
    private val sessionMutex = Mutex()

    /**
     * Built for [controller]: its context, configuration, lock, lifecycle, visibility tracker and
     * scope, with the process-wide verification manager, the container's event sink and a
     * coordinator that applies verified settings with the controller's context and the container's
     * recording service. The offline session count lives in the SDK's preferences.
     */
    constructor(controller: SessionController) : this(
        requireNotNull(controller.context) { "No context to start sessions with" },
        VerificationManager.getInstance(controller.context),
        SessionCoordinator(controller.context, Sdk.getCore().recorder(), controller.sessionManager),
        controller.sessionState,
        controller.configHolder,
        VerificationManager.getInstance(controller.context).contextBuilder,
        SessionCoordinator(OfflineCounterStore(controller.context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE))),
        Sdk.getCore().eventSink,
        controller.mutex,
        controller.sessionManager,
        controller.appLifecycle,
        controller.coroutineScope,
    )

    /**
     * Starts the session with the given trigger.
     *
     * ## Flow
     *
     * ```
     * start()
     *    │
     *    ▼
     * startSession2() [under stateMutex]
     *    │
     *    ├── Validate trigger & preconditions
     *    ├── Resolve app key
     *    ├── Generate local session ID
     *    │
     *    └── Return VerificationRequest
     *              │
     *              ▼
     * processQueuedSession() [outside stateMutex]
     *    │
     *    ├── Verify app key & call backend
     *    │      │
     *    │      ▼
     *    │   verifyAndStart() / handleVerificationFailure()
     *    │
     *    └── Returns StartOutcome
     * ```
     *
     * ## Locking Strategy
     *
     * - `stateMutex.withLock {}`: Protects state transitions during decision making
     * - `withTimeoutOrNull {}`: Bounds the wait of a queued session
     *
     * @param trigger The trigger that initiated this start request
     * @return [StartOutcome] representing the result
     */
    override suspend fun start(trigger: SessionTrigger): StartOutcome {
        // startSession2 returns only ImmediateResult or VerificationRequest, which is why the cast
        // is safe; verification runs after the lock is released, so a slow network call never
        // holds stateMutex.
        return when (val decision = startSession2(trigger)) {
            is ImmediateResult -> decision.result
            else -> processQueuedSession(decision as VerificationRequest)
        }
    }

    /**
     * Makes the start decision atomically under stateMutex: rejects busy lifecycle states, failed
     * preconditions and a missing app key, then reserves a fresh local id of the form "<random
     * UUID>-<hash of the current millis>". The Long hash folds the high and low 32 bits into an
     * Int that can be negative, so the suffix may itself begin with "-". The lifecycle's answer to
     * startSession decides whether verification happens now or is deferred until the running
     * session stops.
     */
    private suspend fun startSession2(trigger: SessionTrigger): ResultDelivery {
        // Reading the lifecycle state and calling sessionLifecycle.startSession under the same
        // lock stops two concurrent start calls from both seeing an idle state and both reserving
        // a session.
        stateMutex.withLock {
            val triggerName = getTriggerName(trigger)
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[SESSION_START_REQUEST] Trigger=$triggerName State=${sessionLifecycle.stateStore.value}",
                    LogLevel.INFO, LogTag.SESSION
                )
            }

            // Check if already active
            val state = sessionLifecycle.stateStore.value
            // The state checks run in a fixed order: a running screen yields a SkippedRecording,
            // while VerifyingState, Initializing and ServiceStarting all yield
            // StartAlreadyInProgress; none of them touches the lifecycle.
            if (state is ActivityScreen) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[SESSION_ALREADY_ACTIVE] Trigger=$triggerName State=RUNNING" +
                        " Result=SKIPPED Reason=SESSION_ALREADY_ACTIVE",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                return ImmediateResult(SkippedRecording(
                    SkipReason.SESSION_ALREADY_ACTIVE,
                    "Session is already active",
                    trigger,
                    null
                ))
            }

            // Check if verification in progress
            if (state is VerifyingState) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[SESSION_IN_PROGRESS] Trigger=$triggerName State=VERIFYING" +
                        " Result=ALREADY_IN_PROGRESS",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                return ImmediateResult(StartAlreadyInProgress(trigger))
            }

            // Initializing state
            if (state is Initializing) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[SESSION_INITIALIZING] Trigger=$triggerName State=INITIALIZING" +
                        " Result=ALREADY_IN_PROGRESS",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                return ImmediateResult(StartAlreadyInProgress(trigger))
            }

            // Service starting
            if (state is ServiceStarting) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[SESSION_SERVICE_STARTING] Trigger=$triggerName State=SERVICE_STARTING" +
                        " Result=ALREADY_IN_PROGRESS",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                return ImmediateResult(StartAlreadyInProgress(trigger))
            }

            // Extract verbose config for early logging
            if (trigger is ActivityStartRequest) {
                // The manual request's verbose flags are applied before the precondition checks,
                // so those checks already log under the caller's settings.
                Verbose.configure(trigger.config.isVerboseLogEnabled, trigger.config.isVerboseDebugModeEnabled)
            }

            // Check preconditions
            val precondition = checkPreconditions(trigger)
            // A non-null precondition result is returned as-is inside ImmediateResult;
            // verification is never attempted.
            if (precondition != null) {
                // A precondition outcome is either a SkippedRecording or a FailureInfo, so one of
                // these two casts gives null and the log line shows only one real reason.
                val skipReason = (precondition as? SkippedRecording)?.reason
                val failReason = (precondition as? FailureInfo)?.reason
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[SESSION_PRECONDITION_FAILED] Trigger=$triggerName" +
                        " SkipReason=$skipReason FailureReason=$failReason",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                return ImmediateResult(precondition)
            }

            // Resolve app key
            val appKey = resolveAppKey(trigger)
            // Only a null key is rejected here, and it produces a failure with
            // INVALID_CONFIGURATION rather than a skip.
            if (appKey == null) {
                if (Verbose.verboseEnabled) {
                    logInternalStatic("App key is missing or invalid", LogLevel.ERROR, LogTag.SESSION)
                }
                return ImmediateResult(FailureInfo(
                    Callback.INVALID_CONFIGURATION,
                    "No app key provided",
                    null,
                    trigger
                ))
            }

            // Generate local session ID
            val localSessionId = UUID.randomUUID().toString() + "-" +
                    System.currentTimeMillis().hashCode().toString()

            // This determines if we start immediately or queue the session
            val startResult = sessionLifecycle.startSession(localSessionId)
            // The lifecycle has now reserved localSessionId. Each branch below that returns early
            // releases nothing here, because in those cases the lifecycle reported that it did not
            // take this id.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic("[LIFECYCLE] startSession($localSessionId) result: $startResult", LogLevel.DEBUG, LogTag.DEFAULT)
            }
            // The ProceedingState and QueuedState branches evaluate to a deferred flag that feeds
            // the let below. Every other branch returns an ImmediateResult directly. With
            // ProceedingState, the verify context is built now, under the lock; with QueuedState
            // it is left null and built later by processQueuedSession.
            return when (startResult) {
                is ProceedingState -> {
                    // Actual session start will happen after verification succeeds.
                    false
                }
                is QueuedState -> {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        logInternalStatic("[LIFECYCLE] Session $localSessionId queued, deferring verification", LogLevel.INFO, LogTag.DEFAULT)
                    }
                    // Continue - will be deferred to processQueuedSession
                    true
                }
                is AlreadyStarting -> {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        logInternalStatic("[LIFECYCLE] Session already starting, skipping", LogLevel.WARNING, LogTag.DEFAULT)
                    }
                    return ImmediateResult(StartAlreadyInProgress(trigger))
                }
                is AlreadyRunning -> {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        logInternalStatic("[LIFECYCLE] Session already running, skipping", LogLevel.WARNING, LogTag.DEFAULT)
                    }
                    return ImmediateResult(SkippedRecording(
                        SkipReason.SESSION_ALREADY_ACTIVE,
                        "Session is already running",
                        trigger,
                        null
                    ))
                }
                is AlreadyQueued -> {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        logInternalStatic("[LIFECYCLE] Session already queued, skipping", LogLevel.WARNING, LogTag.DEFAULT)
                    }
                    return ImmediateResult(StartAlreadyInProgress(trigger))
                }
                else -> {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        logInternalStatic("[LIFECYCLE] Session start rejected: Cannot restart session being stopped", LogLevel.WARNING, LogTag.DEFAULT)
                    }
                    return ImmediateResult(SkippedRecording(
                        SkipReason.SESSION_START_REJECTED,
                        "Cannot restart session being stopped",
                        trigger,
                        null
                    ))
                }
            }.let { isDeferred ->
                return VerificationRequest(
                    trigger,
                    triggerName,
                    appKey,
                    if (isDeferred) null else sessionFactory.buildVerifyContext(trigger),
                    localSessionId,
                    isDeferred
                )
            }
        }
    }

    /**
     * Gets a human-readable trigger name for logging.
     */
    private fun getTriggerName(trigger: SessionTrigger): String = when (trigger) {
        is ActivityStartRequest -> "Manual"
        is DisabledState -> "ForegroundResume"
        is DefaultStopPolicy -> "NewSession"
        is SessionTrigger.Internal -> "Internal(${trigger.source})"
        else -> trigger.javaClass.simpleName
    }

    /**
     * Starts gesture tracking and applies the verified settings for a context, keyed by its local
     * id. The id is recorded only after both calls return, so if either throws, a later call with
     * the same context runs both steps again.
     */
    suspend fun registerSession(sessionContext: SessionContext) {
        val sessionId = sessionContext.localSessionId
        sessionMutex.withLock {
            // Returning from inside withLock still releases sessionMutex, so a duplicate call
            // exits without side effects.
            if (sessionId in startedSessionIds) return
            Sdk.getCore().createGestureTracker().startSession(sessionContext)
            sessionCoordinator.applySettings(sessionContext)
            startedSessionIds.add(sessionId)
        }
    }

    /**
     * Runs verification outside stateMutex. A deferred request first waits for the running session
     * to stop. A success goes to verifyAndStart, an ErrorResult to handleVerificationFailure, and
     * a thrown exception to handleUnexpectedError.
     */
    private suspend fun processQueuedSession(request: VerificationRequest): StartOutcome {
        val trigger = request.trigger
        val appKey = request.appKey
        val providedContext = request.verificationContext
        val localSessionId = request.localSessionId

        // Wait for the active session to end before proceeding (up to 30 seconds)
        if (request.queued && !isSessionStillPending(localSessionId)) {
            // Reached when the wait timed out or another start took the lifecycle slot; both cases
            // are reported as StartAlreadyInProgress, not as a failure.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic("[LIFECYCLE] Queued session $localSessionId no longer pending; skipping verification", LogLevel.WARNING, LogTag.DEFAULT)
            }
            return StartAlreadyInProgress(trigger)
        }

        // A queued request carries no context, so it is built here, after the wait, from the
        // trigger.
        val verificationContext = providedContext ?: sessionFactory.buildVerifyContext(trigger)

        // Run verification on IO dispatcher for blocking network/disk operations
        val verificationResult = try {
            // VerifySession.verify may block on network or disk, so it is moved off the caller's
            // dispatcher.
            withContext(Dispatchers.IO) {
                VerifySession(verificationContext, verificationManager, appKey).verify()
            }
        } catch (e: Exception) {
            if (Verbose.verboseEnabled) {
                logInternalStatic("Session verification failed: ${e.message}", LogLevel.ERROR, LogTag.SESSION)
            }
            // An exception means no verification result exists, so the lifecycle is failed through
            // the separate unexpected-error path.
            return handleUnexpectedError(trigger, localSessionId, e)
        }

        // Any result that is not VerifySuccess is treated as an ErrorResult.
        return when (verificationResult) {
            is VerifySuccess -> verifyAndStart(verificationResult, trigger, appKey, localSessionId)
            else -> handleVerificationFailure(verificationResult as ErrorResult, trigger, appKey, localSessionId)
        }
    }

    /**
     * Waits up to 30,000 ms for the lifecycle state flow to produce a state other than Stopping.
     * On timeout it clears this pending id from the lifecycle and returns false early from the run
     * block. Otherwise it is true only if the first such state is a VerifyingState whose
     * localSessionId matches this request.
     */
    private suspend fun isSessionStillPending(localSessionId: String): Boolean {
        val result = withTimeoutOrNull(30_000) {
            sessionLifecycle.state.first { it !is Stopping }
        } ?: run {
            // Without this call, a timed-out request would stay registered as pending in the
            // lifecycle.
            sessionLifecycle.clearPendingSession(localSessionId)
            return false
        }

        // Waking up is not enough. The session proceeds only if the lifecycle has moved to
        // ActiveState owned by this same localSessionId. If another start took the slot, this
        // request reports StartAlreadyInProgress.
        return result is VerifyingState && result.localSessionId == localSessionId
    }

    /**
     * Resolves the app key from various trigger types.
     */
    private fun resolveAppKey(trigger: SessionTrigger): String? = when (trigger) {
        is ActivityStartRequest -> trigger.config.appKey
        is DisabledState -> configHolder.config.appKey
        is DefaultStopPolicy -> configHolder.config.appKey
        else -> configHolder.config.appKey
    }

    /**
     * Checks session preconditions before starting.
     *
     * ## Checks Performed
     *
     * 1. Explicit stop state (unless NewSession trigger)
     * 2. User opt-out preference
     * 3. Multi-session recording status (for ForegroundResume)
     * 4. App key kill switch state
     */
    private fun checkPreconditions(trigger: SessionTrigger): StartOutcome? {
        // Checks run in order and the first hit wins. Manual stop is bypassed only by
        // DefaultStopPolicy, opt-out gives a FailureInfo, the multi-session check applies only to
        // DisabledState, and the kill check comes last. A null return means every check passed.
        val triggerName = getTriggerName(trigger)

        // Check stopSession state
        val isManuallyStopped = sessionState.isManuallyDisabled()
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            logInternalStatic(
                "[PRECONDITION_CHECK_STOPPED] Trigger=$triggerName IsStoppedManually=$isManuallyStopped",
                LogLevel.INFO, LogTag.SESSION
            )
        }
        if (isManuallyStopped) {
            // Only DefaultStopPolicy, logged as "NewSession", may start while the SDK is manually
            // stopped; every other trigger is skipped with MANUALLY_STOPPED.
            if (trigger !is DefaultStopPolicy) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[PRECONDITION_FAILED_STOPPED] Trigger=$triggerName" +
                        " Reason=MANUALLY_STOPPED Result=SKIPPED",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                return SkippedRecording(
                    SkipReason.MANUALLY_STOPPED,
                    "SDK has been manually stopped",
                    trigger,
                    null
                )
            } else {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[PRECONDITION_BYPASS_STOPPED] Trigger=$triggerName" +
                        " Reason=EXPLICIT_NEW_SESSION Result=CONTINUE",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
            }
        }

        // Check opt-out preference
        val sharedPrefs = context.getSharedPreferences(
            "UXCamPreferences",
            Context.MODE_PRIVATE
        )
        // The opt-out flag defaults to false when it was never written, so a fresh install is
        // never treated as opted out.
        val hasOptedOut = sharedPrefs?.getBoolean("opt_out", false) ?: false
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            logInternalStatic(
                "[PRECONDITION_CHECK_OPTOUT] Trigger=$triggerName HasOptedOut=$hasOptedOut",
                LogLevel.INFO, LogTag.SESSION
            )
        }
        // Opt-out is returned as a FailureInfo with USER_OPTED_OUT rather than a SkippedRecording,
        // so callers see it through the failure path.
        if (hasOptedOut) {
            if (Verbose.verboseEnabled) {
                logInternalStatic("User has opted out of tracking", LogLevel.ERROR, LogTag.SESSION)
            }
            return FailureInfo(
                Callback.USER_OPTED_OUT,
                "User has opted out",
                null,
                trigger
            )
        }

        // Check multi-session status for ForegroundResume
        if (trigger is DisabledState) {
            // Resumes after a foreground return are allowed only when the stored config reports
            // multi-session recording as ENABLED; any other status skips.
            val multiSessionStatus = configHolder.config.getMultiSessionRecordStatus()
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[PRECONDITION_CHECK_MULTISESSION] Trigger=$triggerName" +
                    " MultiSessionStatus=$multiSessionStatus",
                    LogLevel.INFO, LogTag.SESSION
                )
            }
            if (multiSessionStatus != UXConfig.MultiSessionRecordStatus.ENABLED) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[PRECONDITION_FAILED_MULTISESSION] Trigger=$triggerName" +
                        " MultiSessionStatus=$multiSessionStatus" +
                        " Reason=MULTI_SESSION_DISABLED Result=SKIPPED",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                return SkippedRecording(
                    SkipReason.MULTI_SESSION_DISABLED,
                    "Multi-session recording is disabled",
                    trigger,
                    null
                )
            }
        }

        // The kill check needs both conditions: the lifecycle's current state must be a
        // FailedResult with INVALID_APP_KEY, and the event logger must report the key as killed. A
        // FailedResult with any other code does not block.
        val lifecycleState = sessionLifecycle.stateStore.value
        // The key counts as killed only while the lifecycle sits in FailedResult with
        // INVALID_APP_KEY, and only for the refused key. Other failure codes do not block a new start.
        val isAppKeyKilled = lifecycleState is FailedResult && lifecycleState.reason == ErrorCode.INVALID_APP_KEY &&
            Sdk.getCore().getEventLogger().isAppKeyKilled()
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            logInternalStatic(
                "[PRECONDITION_CHECK_APPKEY] Trigger=$triggerName LifecycleState=$lifecycleState" +
                " IsAppKeyKilled=$isAppKeyKilled",
                LogLevel.INFO, LogTag.SESSION
            )
        }
        if (isAppKeyKilled) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[PRECONDITION_FAILED_APPKEY] Trigger=$triggerName" +
                    " Reason=APP_KEY_KILLED Result=SKIPPED",
                    LogLevel.WARNING, LogTag.SESSION
                )
            }
            return SkippedRecording(
                SkipReason.APP_KEY_KILLED,
                "App key is killed",
                trigger,
                null
            )
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            logInternalStatic(
                "[PRECONDITION_PASSED] Trigger=$triggerName AllChecksPass=true",
                LogLevel.INFO, LogTag.SESSION
            )
        }
        // Passing all checks does not start anything; the caller still resolves the key and
        // reserves an id.
        return null
    }

    /**
     * Verifies the app key and starts the session if successful.
     */
    private suspend fun verifyAndStart(
        verificationResult: VerifySuccess,
        trigger: SessionTrigger,
        appKey: String,
        localSessionId: String
    ): StartOutcome {
        // Builds the context before any check. Even a start that is skipped below therefore has a
        // session folder and a pending upload record, and the skip paths cancel that record
        // through markSessionCancelled.
        val triggerName = getTriggerName(trigger)
        val sessionContext = createSessionContext(verificationResult, localSessionId)
        // Visibility is read once, when verification finishes, not when the start was requested;
        // an app that went to the background during verification takes the background branch.
        val currentVisibility = visibilityMonitor.visibilityFlow.value
        val isInForeground = currentVisibility == ProcessVisibility.FOREGROUND

        // Only the first eight characters of the app key are written to the log.
        if (Verbose.verboseEnabled) {
            logInternalStatic(
                "[VERIFY_FOREGROUND_CHECK] Visibility=$currentVisibility" +
                " IsInForeground=$isInForeground" +
                "Trigger=$triggerName AppKey=${appKey.take(8)}",
                LogLevel.INFO, LogTag.VERIFY
            )
        }

        if (isInForeground) {
            // The backend session id counts only when the result did not come from the cache
            // fallback; otherwise it is null for cancellation and logging.
            val sessionId = verificationResult.verifiedSettings.sessionId?.takeIf { !verificationResult.metadata.fallbackFromCache }
            // Checks that the lifecycle still treats this localSessionId as the session being
            // started; another start or a stop during verification makes this false.
            val lifecycleStillValid = sessionLifecycle.shouldProceed2(localSessionId)

            // Stale completion cancels the pending record and schedules the dispatch task, but
            // leaves the lifecycle alone because it no longer belongs to this request.
            if (!lifecycleStillValid) {
                if (Verbose.verboseEnabled) {
                    logInternalStatic(
                        "[VERIFY_SKIPPED_STALE] Verification completed after lifecycle ownership ended." +
                        " Trigger=$triggerName AppKey=${appKey.take(8)} SessionId=$sessionId",
                        LogLevel.WARNING, LogTag.VERIFY
                    )
                }
                // The returned reason code is passed on to DispatchRunnable so that the dispatched
                // task and the cancelled record carry the same code.
                val reasonCode = markSessionCancelled(sessionId, localSessionId)
                // If the UploadManager instance is null, no dispatch task is scheduled and the
                // cancellation stands on its own.
                UploadManager.getInstance()?.let { uploadManager ->
                    uploadManager.scheduler.execute(DispatchRunnable(uploadManager, localSessionId, sessionId, reasonCode))
                }
                return SkippedRecording(
                    SkipReason.SESSION_START_REJECTED,
                    "Verification completed after the session start was cancelled",
                    trigger,
                    sessionContext
                )
            }
        } else {
            // In the background branch this request still owns the lifecycle, so it must stop the
            // lifecycle itself as well as cancel the record.
            val backgroundSessionId = verificationResult.verifiedSettings.sessionId?.takeIf { !verificationResult.metadata.fallbackFromCache }

            if (Verbose.verboseEnabled) {
                logInternalStatic(
                    "[VERIFY_SKIPPED_BACKGROUND] App is in background, skipping session start." +
                    " Trigger=$triggerName AppKey=${appKey.take(8)} SessionId=$backgroundSessionId",
                    LogLevel.WARNING, LogTag.VERIFY
                )
            }

            val reasonCode = markSessionCancelled(backgroundSessionId, localSessionId)

            // Stop the lifecycle session since the app is in background
            sessionLifecycle.stopSession(StopReason.UNKNOWN)
            // stopSession followed immediately by stopCompleted leaves the lifecycle out of
            // Stopping, so a queued start waiting in isSessionStillPending can proceed without
            // hitting its timeout.
            sessionLifecycle.stopCompleted()

            UploadManager.getInstance()?.let { uploadManager ->
                uploadManager.scheduler.execute(DispatchRunnable(uploadManager, localSessionId, backgroundSessionId, reasonCode))
            }
            // The context is still attached to the skip so the caller can see which folder and ids
            // were prepared.
            return SkippedRecording(
                SkipReason.APP_IN_BACKGROUND,
                "Verification succeeded but app is in background",
                trigger,
                sessionContext
            )
        }

        val sessionId = verificationResult.verifiedSettings.sessionId?.takeIf { !verificationResult.metadata.fallbackFromCache }
        // The display value is used for logging only; the context keeps its own ids.
        val displaySessionId = sessionId ?: "N/A (cache fallback)"
        val useCacheFallback = verificationResult.metadata.fallbackFromCache

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            logInternalStatic(
                "[SESSION_VERIFY_SUCCESS] Trigger=$triggerName AppKey=${appKey.take(8)}" +
                " SessionId=$displaySessionId RecordingEnabled=${verificationResult.verifiedSettings.recordingEnabled}" +
                " UploadEnabled=${verificationResult.verifiedSettings.uploadEnabled}" +
                " IsOfflineSession=${verificationResult.metadata.isOfflineSession}" +
                " CacheFallback=$useCacheFallback",
                LogLevel.INFO, LogTag.SESSION
            )
        }
        if (Verbose.verboseEnabled) {
            logInternalStatic("Session verified successfully", LogLevel.INFO, LogTag.SESSION)
        }

        var finalResult = verificationResult
        var finalContext = sessionContext
        // A context without a backend id counts against the offline cap. With the cap reached, the
        // session still continues, but its settings are copied with mask 1 and the context is
        // rebuilt. With room left, the offline counter is incremented before the start is
        // reported.
        if (finalContext.hasNoBackendId) {
            // Check offline session limit
            val verifyLimits = verificationResult.metadata.verifyLimits
            // The cap comes from maxOfflineVideos, then maxPendingSessions, then 5. For example,
            // with limits present, maxOfflineVideos null and maxPendingSessions 3, the cap is 3;
            // with no limits at all, it is 5.
            val maxAllowedOffline = verifyLimits?.maxOfflineVideos
                ?: verifyLimits?.maxPendingSessions
                ?: 5

            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[SESSION_OFFLINE_CHECK] Checking offline limits: maxAllowed=$maxAllowedOffline",
                    LogLevel.DEBUG, LogTag.DEFAULT
                )
            }

            // The offline counter is a separate SessionCoordinator built over the SDK's
            // preferences, so the count persists across process restarts.
            val canStartOffline = offlineCounter.canStartOfflineSession(maxAllowedOffline)

            if (!canStartOffline) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic(
                        "[SESSION_OFFLINE_LIMIT] Trigger=$triggerName MaxOffline=$maxAllowedOffline" +
                        " Result=SKIPPED Reason=MAX_OFFLINE_SESSIONS_REACHED",
                        LogLevel.WARNING, LogTag.SESSION
                    )
                }
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic("[SESSION_OFFLINE_LIMIT] Max offline sessions reached: $maxAllowedOffline", LogLevel.WARNING, LogTag.DEFAULT)
                }

                // Disable video recording but continue session tracking
                // This enables session limiting (capping video recordings)
                finalResult = VerifySuccess(
                    // Mask 1 keeps the session id and clears recordingEnabled
                    VerifiedSettings.copy(finalResult.verifiedSettings, 1),  // Disable video recording, but keep session tracking
                    finalResult.uploadTokens, finalResult.metadata, finalResult.rawResponse
                )
                // Rebuilding calls createSessionContext again with the same local id; the folder
                // already exists, and the pending record is registered again with the same id.
                finalContext = createSessionContext(finalResult, localSessionId)
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic("[SESSION_OFFLINE_LIMIT] Continue session recording with video recording disabled", LogLevel.WARNING, LogTag.DEFAULT)
                }
            } else {
                // The counter is raised only for offline sessions that stay within the cap; capped
                // sessions and online sessions leave it unchanged.
                offlineCounter.incrementOfflineSessionCount()
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    logInternalStatic("[SESSION_OFFLINE_INCREMENT] Incremented offline session counter", LogLevel.DEBUG, LogTag.DEFAULT)
                }
            }
        }

        // The config sync is launched on asyncScope and not awaited, so the start result below is
        // returned before the sync runs or finishes.
        try {
            val verifiedSettings = finalResult.verifiedSettings
            // The task receives the final result, which may carry the capped settings, inside a
            // mutable reference holder instead of the value itself.
            val response = Ref.ObjectRef<VerifySuccess?>().apply { element = finalResult }
            asyncScope.launch {
                configSyncTask(
                    context = eventSink,
                    appKeyOrLicense = appKey,
                    coordinator = verifiedSettings,
                    verifyResponseRef = response
                )
            }
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }

        // A manual request's config is applied to the held config only here, after a successful
        // and accepted verification; skipped and failed starts never apply it.
        if (trigger is ActivityStartRequest) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic("[SESSION_CONFIG_APPLY] Trigger=Manual ConfigApplied=true", LogLevel.INFO, LogTag.SESSION)
            }
            configHolder.getConfig().apply(trigger.config)
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            logInternalStatic(
                "[SESSION_READY] Trigger=$triggerName SessionId=$displaySessionId" +
                " State=VERIFIED Result=SUCCESS CacheFallback=$useCacheFallback" +
                " IsOffline=${finalContext.hasNoBackendId}",
                LogLevel.INFO, LogTag.SESSION
            )
        }
        // This method returns a request to start with the final context; it does not call
        // registerSession itself.
        return SessionStartRequested(finalContext, trigger)
    }

    /**
     * Cancels the pending upload record for localSessionId and returns the reason code used. The
     * code comes from the lifecycle's current verification only if that is a RequestedSession
     * owned by this same local id; otherwise it falls back to 4. Errors from the uploader are
     * logged and swallowed, so a cancellation failure never prevents the caller's skip result.
     */
    private fun markSessionCancelled(sessionId: String?, localSessionId: String): Int {
        val context = sessionLifecycle.outputObserver.value.verification as? RequestedSession
        // Ownership is checked so that a reason code set by a newer start is not applied to this
        // older session.
        val owner = context?.takeIf { it.localSessionId == localSessionId }
        // Falls back to the default cancel reason code
        val reasonCode = owner?.reasonCode ?: 4

        runCatching {
            UploadManager.getInstance()?.uploader?.cancelSession(localSessionId, reasonCode, sessionId)
        }.exceptionOrNull()?.let { error ->
            if (Verbose.verboseEnabled) {
                logInternalStatic(
                    "[CANCEL_RECORD] ${error.message}",
                    LogLevel.WARNING, LogTag.VERIFY
                )
            }
        }

        return reasonCode
    }

    /**
     * Builds the per-session folder, registers it as a pending upload record, derives a video
     * config, and returns an online or offline context. A context is offline when the backend gave
     * no session id or the result came from the cache fallback; offline contexts carry a null
     * backend id and NETWORK_ERROR as their reason in both cases.
     */
    private fun createSessionContext(
        verificationResult: VerifySuccess,
        localSessionId: String
    ): SessionContext {
        val sessionId = verificationResult.verifiedSettings.sessionId
        val isOffline = sessionId == null || verificationResult.metadata.fallbackFromCache

        // Create individual session folder for recordings
        val baseDir = File(SessionPaths.rootDirectory(true))
        // Each session gets its own folder named by the local id, so two sessions never share
        // recording files.
        val sessionDir = File(baseDir, localSessionId)
        // The folder is created only if it is missing, which makes a second call for the same id
        // cheap; the mkdirs result is not checked.
        if (!sessionDir.exists()) {
            sessionDir.mkdirs()
        }

        // Register the session as a pending recording
        UploadManager.getInstance()?.let { uploadManager ->
            val online = sessionId?.takeIf { !verificationResult.metadata.fallbackFromCache }
            // With a cache fallback, both the online id and the raw response passed here are null,
            // so the record carries only local data.
            val url = SessionUtils.getCancelledSessionUrl(
                verificationResult.rawResponse?.takeIf { !verificationResult.metadata.fallbackFromCache }
            )
            val record = SessionBirth(localSessionId, sessionDir, online, url, System.currentTimeMillis())
            // The record is supplied through a lambda, so the store decides whether and when it
            // builds it for this id.
            uploadManager.store.registerPendingRecord(localSessionId, sessionDir) { record }
        }

        // Create video config from the verified settings
        val videoConfig = try {
            val serverVideoQuality = verificationResult.verifiedSettings.videoQuality
            // A new bridge is created on every call and converts the server's video quality into a
            // session video config.
            val bridge = VideoConfigBridge(context, VideoConfigBridge()) // Create new instance for quality conversion
            val config = bridge.createVideoConfig(serverVideoQuality)
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[VIDEO_CONFIG_CREATE] Created VideoSessionConfig: $config",
                    LogLevel.DEBUG, LogTag.DEFAULT
                )
            }
            config
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[VIDEO_CONFIG_CREATE] Failed to create VideoSessionConfig, video recording may use fallback settings: ${e.message}",
                    LogLevel.ERROR, LogTag.DEFAULT
                )
            }
            // A failed conversion does not fail the start; the context gets a null video config
            // instead.
            null
        }

        return if (isOffline) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[SESSION_CONTEXT_CREATE] Creating OFFLINE session context: local=$localSessionId, videoConfig=$videoConfig",
                    LogLevel.DEBUG, LogTag.DEFAULT
                )
            }
            SessionContext(
                localSessionId,
                null,
                verificationResult.verifiedSettings,
                sessionDir,
                System.currentTimeMillis(),
                videoConfig,  // Pass config to offline sessions too
                OfflineReason.NETWORK_ERROR  // Indicates offline due to verification error
            )
        } else {
            // Reaching this branch means isOffline is false, which requires a non-null sessionId,
            // so the non-null assertion cannot throw.
            val backendSessionId = sessionId!!
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                logInternalStatic(
                    "[SESSION_CONTEXT_CREATE] Creating ONLINE session context: local=$localSessionId backend=$backendSessionId, videoConfig=$videoConfig",
                    LogLevel.DEBUG, LogTag.DEFAULT
                )
            }
            SessionContext(
                localSessionId,
                backendSessionId,
                verificationResult.verifiedSettings,
                sessionDir,
                System.currentTimeMillis(),
                videoConfig,  // Pass config to online sessions
                null
            )
        }
    }

    /**
     * Maps a verification error to a callback reason for the caller and a code for the lifecycle.
     * It marks the lifecycle failed, remembers a refused key in preferences, and reports the error
     * to the backend without waiting. For example, NETWORK_ERROR gives the callback NETWORK_ERROR
     * but the lifecycle code VERIFICATION_FAILED, while APP_KEY_DISABLED gives the callback
     * VERIFICATION_FAILED and the lifecycle code INVALID_APP_KEY.
     */
    private suspend fun handleVerificationFailure(
        errorResult: ErrorResult,
        trigger: SessionTrigger,
        appKey: String,
        localSessionId: String
    ): StartOutcome {
        val failureReason = when (errorResult.errorCode) {
            ErrorCode.INVALID_APP_KEY, ErrorCode.APP_KEY_DISABLED -> Callback.VERIFICATION_FAILED
            ErrorCode.NETWORK_ERROR -> Callback.NETWORK_ERROR
            ErrorCode.PRECONDITION_FAILED -> Callback.PRECONDITION_FAILED
            else -> Callback.VERIFICATION_FAILED
        }

        // Map failure reason to ErrorCode for lifecycle
        val verificationErrorCode = when (errorResult.errorCode) {
            // Disabled keys are folded into INVALID_APP_KEY, so they also feed the kill check in
            // checkPreconditions on later starts.
            ErrorCode.INVALID_APP_KEY, ErrorCode.APP_KEY_DISABLED -> ErrorCode.INVALID_APP_KEY
            ErrorCode.NETWORK_ERROR -> ErrorCode.VERIFICATION_FAILED
            ErrorCode.PRECONDITION_FAILED -> ErrorCode.PRECONDITION_FAILED
            else -> ErrorCode.VERIFICATION_FAILED
        }

        if (Verbose.verboseEnabled) {
            logInternalStatic("Session verification failed: ${errorResult.message}", LogLevel.ERROR, LogTag.SESSION)
        }
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            logInternalStatic(
                "[SESSION_VERIFY_FAILED] FailureReason=$failureReason" +
                " Exception=${errorResult.cause?.javaClass?.simpleName}",
                LogLevel.WARNING, LogTag.DEFAULT
            )
        }

        // Update lifecycle state
        sessionLifecycle.verificationFailed(localSessionId, verificationErrorCode, errorResult.message)
        // Only the INVALID_APP_KEY code stores the key under "killed_app_key"; network and
        // precondition failures leave the stored value untouched.
        if (verificationErrorCode == ErrorCode.INVALID_APP_KEY) {
            context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE).edit().putString("killed_app_key", appKey).apply()
        }

        try {
            val errorCode = errorResult.errorCode.name
            // The backend report names the request after the original error code and prefers the
            // cause's message over the result's own message.
            asyncScope.launch {
                eventSink.requestBackend(
                    apiKey = appKey,
                    requestName = errorCode,
                    requestObject = ConstRecord(errorResult.cause?.message ?: errorResult.message, false)
                )
            }
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }

        // The caller receives the callback reason and the original cause, not the lifecycle code.
        return FailureInfo(
            failureReason,
            errorResult.message,
            errorResult.cause,
            trigger
        )
    }

    /**
     * Handles an exception thrown during verification: fails the lifecycle with
     * VERIFICATION_FAILED and returns UNKNOWN. Unlike handleVerificationFailure, it stores no
     * killed key and sends no backend report.
     */
    private suspend fun handleUnexpectedError(
        trigger: SessionTrigger,
        localSessionId: String,
        e: Exception
    ): StartOutcome {
        // Without this call, the lifecycle would keep this local id in its verifying state, and
        // later starts would keep seeing a start in progress.
        sessionLifecycle.verificationFailed(localSessionId, ErrorCode.VERIFICATION_FAILED, e.message)
        // Note: No requestSession for unexpected local error as verification didn't complete

        return FailureInfo(
            Callback.UNKNOWN,
            "Unexpected error: ${e.message}",
            e,
            trigger
        )
    }

    /**
     * Wraps every log call in this class so that an exception thrown inside the logger is printed
     * and dropped instead of aborting a start decision.
     */
    private fun logInternalStatic(message: String, level: LogLevel, tag: LogTag) {
        try {
            Verbose.logInternal(message, level, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

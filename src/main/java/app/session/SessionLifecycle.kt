package app.session

import android.os.SystemClock
import app.registry.TimingRegistry
import app.timing.TimerSnapshotSource
import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenaction.log.Verbose.LogLevel
import com.uxcam.screenaction.log.Verbose.LogTag
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Session lifecycle manager with a strict state machine.
 *
 * Lifecycle transitions run under [mutex]; the session record and the timer are guarded by [lock].
 */
class SessionLifecycle(@JvmField val sessionTimer: SessionTimer) {

    private val mutex = Mutex()

    // State, usage window, pending verification and epoch are published as one snapshot
    // for non-suspending callers.
    @JvmField val stateStore = MutableStateFlow<SessionLifecycleState>(IdleState.INSTANCE)
    /**
     * The initial snapshot uses epoch 0, matching the counter's start value.
     */
    private val outputStore = MutableStateFlow(StateSnapshot(stateStore.value, ShortBreakState(), NoneResult.INSTANCE, 0L))
    val state: StateFlow<SessionLifecycleState> = stateStore.asStateFlow()
    val outputObserver: StateFlow<StateSnapshot> = outputStore.asStateFlow()

    @Volatile private var currentSession: String? = null
    @Volatile @JvmField var pendingContext: SessionContext? = null
    @Volatile @JvmField var sessionInfo: SessionTiming? = null
    /**
     * Non-null only between a granted service start and its ack, stop or cancel.
     */
    @Volatile private var activeLease: SessionLeaseRef? = null
    @Volatile @JvmField var usageWindow: ShortBreakState = ShortBreakState()
    @Volatile private var pendingVerification: PendingRequest = NoneResult.INSTANCE

    @JvmField val lock = ReentrantLock()

    // Scope for dispatched lifecycle events
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Session requested while another one is being stopped; promoted once stopping completes.
    private var pendingSession: String? = null

    // Monotonic generation counter; bumping it invalidates stale leases and pending operations.
    @JvmField val epoch = AtomicLong(0)

    // --- Session Operations (suspend functions acquire the mutex internally) ---

    /**
     * Handles idempotent start requests with queue capability.
     */
    suspend fun startSession(sessionId: String): AbstractEvent {
        mutex.lock()
        try {
            // QueuedState is returned by the branches that cancel or stop the current session and
            // remember this one. It is also returned when a different session is queued while
            // stopping.
            var result: AbstractEvent = QueuedState.INSTANCE
            val current = stateStore.value

            lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] startSession($sessionId) current=$current" }

            when (current) {
                is IdleState, is StoppedState, is FailedResult -> {
                    // Clear leftover state from a previous session
                    epoch.incrementAndGet()
                    activeLease = null
                    clearPendingVerification(null)
                    resetUsageState()
                    pendingContext = null

                    stateStore.value = VerifyingState(sessionId)
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Verifying($sessionId)" }
                    result = ProceedingState.INSTANCE
                }
                is VerifyingState -> {
                    if (current.localSessionId == sessionId) {
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Same session already verifying, ignoring" }
                        result = AlreadyStarting.instance
                    } else {
                        // Cancel the current verification and queue the requested session
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Different session verifying, auto-cancelling and queueing" }
                        epoch.incrementAndGet()
                        activeLease = null
                        // Only one session can be queued. A later request for a different id
                        // replaces this one.
                        pendingSession = sessionId
                        pendingContext = null
                        stateStore.value = Stopping(current.localSessionId, null, StopReason.CANCELLED)
                        publishState()
                    }
                }
                is Initializing -> {
                    if (current.session.localSessionId == sessionId) {
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Same session already initializing, ignoring" }
                        result = AlreadyStarting.instance
                    } else {
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Different session initializing, auto-cancelling and queueing" }
                        epoch.incrementAndGet()
                        activeLease = null
                        pendingSession = sessionId
                        pendingContext = current.session
                        stateStore.value = Stopping(current.session.localSessionId, current.session.backendSessionId, StopReason.CANCELLED)
                        publishState()
                    }
                }
                is ServiceStarting -> {
                    if (current.session.localSessionId == sessionId) {
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Same session already service-starting, ignoring" }
                        result = AlreadyStarting.instance
                    } else {
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Different session service-starting, auto-stopping and queueing" }
                        epoch.incrementAndGet()
                        activeLease = null
                        pendingSession = sessionId
                        pendingContext = current.session
                        stateStore.value = Stopping(current.session.localSessionId, current.session.backendSessionId, StopReason.CANCELLED)
                        publishState()
                    }
                }
                is ActivityScreen -> {
                    if (current.session.localSessionId == sessionId) {
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Same session already running, ignoring" }
                        result = AlreadyRunning.instance
                    } else {
                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Different session running, auto-stopping and queueing" }
                        epoch.incrementAndGet()
                        activeLease = null
                        pendingSession = sessionId
                        pendingContext = current.session
                        stateStore.value = Stopping(current.session.localSessionId, current.session.backendSessionId, StopReason.CANCELLED)
                        publishState()
                    }
                }
                is Stopping -> {
                    when {
                        current.localSessionId == sessionId -> {
                            // Restarting the session being stopped is refused rather than queued.
                            // The caller has to wait for stopping to finish.
                            lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] REJECTING restart of session being stopped: $sessionId" }
                            result = Rejected()
                        }
                        pendingSession == sessionId -> {
                            lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Same session already queued, ignoring" }
                            result = AlreadyQueued.instance
                        }
                        else -> {
                            lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Queueing different session: $sessionId" }
                            // Replaces any session already queued.
                            pendingSession = sessionId
                        }
                    }
                }
            }
            return result
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Called after service actually starts.
     * Promotes from ServiceStarting to Running.
     * @param lease The lease reference from serviceStartRequested to validate identity.
     */
    suspend fun ackServiceStarted(lease: SessionLeaseRef): Boolean {
        mutex.lock()
        try {
            val current = stateStore.value
            // Already running this session: nothing to promote
            if (current is ActivityScreen && current.session.localSessionId == lease.id) {
                // A repeated ack after promotion still reports success.
                return true
            }
            // Verify lease *before* promotion
            if (current is ServiceStarting && current.session.localSessionId == lease.id && activeLease == lease && lease.epoch == epoch.get() && !hasPendingVerification(
                    lease.id
                )
            ) {
                val session = current.session
                stateStore.value = ActivityScreen(session)
                publishState()
                // Clearing the lease means a repeated ack for the same session is answered by the
                // Running check above, not by this branch.
                activeLease = null
                lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] ackServiceStarted -> Running(${lease.id})" }
                return true
            } else {
                lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] ackServiceStarted ignored - lease=$lease state=$current activeLease=$activeLease epoch=${epoch.get()}" }
            }
            return false
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Handles stop requests.
     * @param reason Why the session is being stopped.
     * @return The transition the caller has to carry out.
     */
    suspend fun stopSession(reason: StopReason): SessionEventBase {
        mutex.lock()
        try {
            val current = stateStore.value
            lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] stopSession() current=$current" }

            return when (current) {
                is ActivityScreen -> {
                    val session = current.session

                    // EPOCH INVALIDATION & LEASE CLEARANCE
                    epoch.incrementAndGet()
                    activeLease = null
                    // Keeps the background-stopped flag only for a background or unknown stop. Any
                    // other reason clears it, so a later foreground will not restart the session.
                    markBackground(reason)

                    pendingContext = session

                    // PROMOTE: Running -> Stopping
                    stateStore.value = Stopping(session.localSessionId, session.backendSessionId, reason)
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Stopping(${session.localSessionId})" }

                    StoppingState(session)
                }

                is VerifyingState -> {
                    val sessionId = current.localSessionId
                    // VERIFYING QUICK-STOP: cancel the verification

                    // EPOCH INVALIDATION & LEASE CLEARANCE
                    epoch.incrementAndGet()
                    activeLease = null
                    markBackground(reason)

                    pendingContext = null

                    stateStore.value = Stopping(sessionId, null, reason)
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Stopping($sessionId) [cancelling verification]" }

                    // Verifying has no context yet, so both the backend id and the context are
                    // null.
                    ResolvedSession(sessionId, null)
                }

                is Initializing -> {
                    val session = current.session
                    // PRE-SERVICE/CONTEXT QUICK-STOP: Cancel lifecycle workflow

                    // EPOCH INVALIDATION & LEASE CLEARANCE
                    epoch.incrementAndGet()
                    activeLease = null
                    markBackground(reason)

                    // Keep the session context until Stopping completes.
                    pendingContext = session

                    stateStore.value = Stopping(session.localSessionId, session.backendSessionId, reason)
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Stopping(${session.localSessionId}) [cancelling init]" }

                    ResolvedSession(session.localSessionId, session)
                }

                is ServiceStarting -> {
                    val session = current.session

                    // EPOCH INVALIDATION & LEASE CLEARANCE
                    epoch.incrementAndGet()
                    activeLease = null
                    markBackground(reason)

                    // Keep the session context until Stopping completes.
                    pendingContext = session

                    stateStore.value = Stopping(session.localSessionId, session.backendSessionId, reason)
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Stopping(${session.localSessionId}) [service starting]" }

                    StoppingState(session)
                }

                is Stopping -> {
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Already stopping, ignoring" }
                    AlreadyStopping.INSTANCE
                }

                else -> {
                    // Covers Idle, Stopped and Failed.
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] Not running, nothing to stop" }
                    EmptyCriterion.INSTANCE
                }
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Called when verification is complete.
     * Promotes from Verifying to Initializing in the CONTEXT phase.
     */
    suspend fun verificationCompleted(session: SessionContext): Boolean {
        mutex.lock()
        try {
            val current = stateStore.value
            // Guard: Only proceed if state is still Verifying for this session
            if (current is VerifyingState && current.localSessionId == session.localSessionId) {
                // The context is not held as pending while the session is initializing. It comes
                // back only when a stop or cancel stores it.
                pendingContext = null
                activeLease = null
                stateStore.value = Initializing(session, InitPhase.CONTEXT)
                publishState()
                lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Initializing(${session.localSessionId}, CONTEXT)" }
                return true
            }
            lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] verificationCompleted ignored - state=$current, expected Verifying(${session.localSessionId})" }
            return false
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Moves a session that is still verifying to Failed.
     */
    suspend fun verificationFailed(sessionId: String, errorCode: ErrorCode, message: String?) {
        mutex.lock()
        try {
            val current = stateStore.value
            if (current is VerifyingState && current.localSessionId == sessionId) {
                stateStore.value = FailedResult(errorCode, message)
                publishState()
                lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Failed($errorCode, $message)" }
            } else {
                lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] verificationFailed ignored - state=$current" }
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Transition from CONTEXT to ACTIVITY phase after context is ready.
     */
    suspend fun contextPhaseCompleted(session: SessionContext): Boolean {
        mutex.lock()
        try {
            val current = stateStore.value
            if (current is Initializing && current.session.localSessionId == session.localSessionId && current.phase == InitPhase.CONTEXT) {
                stateStore.value = Initializing(session, InitPhase.ACTIVITY)
                publishState()
                lifecycleLog(LogLevel.DEBUG) {
                    "[LIFECYCLE] State -> Initializing(${session.localSessionId}, ACTIVITY)"
                }
                return true
            }
            lifecycleLog(LogLevel.WARNING) {
                "[LIFECYCLE] contextPhaseCompleted ignored - state=$current"
            }
            return false
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Promotes a session in the ACTIVITY phase of Initializing to ServiceStarting
     * and hands out the lease for the service start.
     */
    suspend fun requestServiceStart(session: SessionContext): ServiceStartResult {
        mutex.lock()
        try {
            val current = stateStore.value

            val result = when {
                current is Initializing -> {
                    if (current.session.localSessionId == session.localSessionId && current.phase == InitPhase.ACTIVITY) {
                        // Normal flow: moved from CONTEXT to ACTIVITY
                        val currentEpoch = epoch.get()
                        val lease = SessionLeaseRef(session.localSessionId, currentEpoch)
                        activeLease = lease
                        stateStore.value = ServiceStarting(session)
                        publishState()

                        lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> ServiceStarting(${session.localSessionId})" }
                        ServiceStartGranted(lease)
                    } else {
                        lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] serviceStartRequested ignored - state=$current" }

                        ServiceStartDenied("Invalid initialization phase for service start")
                    }
                }

                current is ServiceStarting && current.session.localSessionId == session.localSessionId -> {
                    // Idempotent double call - already starting this exact session
                    lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] serviceStartRequested ignored - state=$current" }

                    ServiceStartDenied("Service start already in progress")
                }

                current is ServiceStarting -> {
                    // Different session is in flight - prevent concurrent start
                    lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] serviceStartRequested ignored - state=$current" }

                    ServiceStartDenied("Different session is already service-starting")
                }

                else -> {
                    // Other invalid states (Idle, Running, Stopping, etc.)
                    lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] serviceStartRequested ignored - state=$current" }

                    ServiceStartDenied("Lifecycle state does not allow service start")
                }
            }

            return result
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Called when cancel-before-service completes.
     * Allow next session if pending.
     */
    suspend fun cancelCompleted(sessionId: String): String? {
        mutex.lock()
        try {
            val current = stateStore.value
            lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] cancelCompleted($sessionId) current=$current" }
            val pending: String?

            if (current is Stopping && current.localSessionId == sessionId) {
                // Transition from Stopping -> Stopped or start pending
                pending = pendingSession
                pendingSession = null
                // Clear session identity and lease
                pendingContext = null
                activeLease = null
                clearPendingVerification(sessionId)
                // Reset session record and timing
                reset()

                if (pending != null) {
                    // The promoted session starts with a fresh epoch, the same as a direct start
                    // from Idle.
                    epoch.incrementAndGet()
                    stateStore.value = VerifyingState(pending)
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Verifying($pending) [cancel completed, pending promoted]" }
                } else {
                    stateStore.value = StoppedState.INSTANCE
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Stopped [cancel completed]" }
                }
            } else {
                lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] cancelCompleted($sessionId) called but state is $current" }
                pending = null
            }
            return pending
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Called when the service confirms it has stopped.
     * Return the promoted pending session id, if any.
     */
    suspend fun stopCompleted(): String? {
        mutex.lock()
        try {
            val current = stateStore.value
            lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] stopCompleted() current=$current" }
            // Accepts any Stopping state regardless of which session it is.
            return if (current is Stopping) {
                val stoppedId = current.localSessionId

                val pending = pendingSession
                // Clear session identity and lease
                pendingSession = null
                pendingContext = null
                activeLease = null
                // Only a pending verification for the stopped session is cleared. One recorded for
                // another id survives.
                clearPendingVerification(stoppedId)
                // Reset session record and timing
                reset()
                if (pending != null) {
                    epoch.incrementAndGet()
                    stateStore.value = VerifyingState(pending)
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Verifying($pending) [pending session]" }
                    pending
                } else {
                    stateStore.value = StoppedState.INSTANCE
                    publishState()
                    lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] State -> Stopped" }
                    null
                }
            } else {
                lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] stopCompleted called but not in Stopping state" }
                null
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Handle session failure.
     */
    suspend fun failSession(errorCode: ErrorCode, message: String?) {
        mutex.lock()
        try {
            lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] Transition to Failed($errorCode) from ${stateStore.value}" }
            // Purge all session-linked data and leases on failure.
            pendingSession = null
            pendingContext = null
            activeLease = null
            clearPendingVerification(null)
            resetUsageState()
            reset()
            stateStore.value = FailedResult(errorCode, message)
            publishState()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Handles a verification request for a session: the session is cancelled and
     * verification stays pending until stopping completes.
     */
    suspend fun requestVerification(sessionId: String, attempt: Int): LabelSource {
        mutex.lock()
        val result: LabelSource
        try {
            val current = stateStore.value
            // Checked first so that a repeated request does not record the verification again or
            // bump the epoch a second time.
            if (hasPendingVerification(sessionId)) {
                result = if (current is Stopping && current.localSessionId == sessionId) {
                    JoinExistingStop(sessionId, current.backendSessionId)
                } else {
                    NoOpAlreadyCancelled(sessionId)
                }
            } else if (current is VerifyingState) {
                if (current.localSessionId != sessionId) {
                    result = NotFoundLabel(sessionId)
                } else {
                    // The session moves to Stopping with reason CANCELLED. The caller gets a
                    // pre-service cancel, with the flag true only for the verifying phase, which
                    // has no context yet.
                    recordPendingVerification(sessionId, attempt, null)
                    result = PreServiceCancel(sessionId, null, null, true)
                }
            } else if (current is Initializing) {
                val session = current.session
                if (session.localSessionId != sessionId) {
                    result = NotFoundLabel(sessionId)
                } else {
                    recordPendingVerification(sessionId, attempt, session)
                    result = PreServiceCancel(sessionId, session, session.backendSessionId, false)
                }
            } else if (current is ServiceStarting) {
                val session = current.session
                if (session.localSessionId != sessionId) {
                    result = NotFoundLabel(sessionId)
                } else {
                    recordPendingVerification(sessionId, attempt, session)
                    result = StartOrRunningCancel(sessionId, session, session.backendSessionId)
                }
            } else if (current is ActivityScreen) {
                val session = current.session
                if (session.localSessionId != sessionId) {
                    result = NotFoundLabel(sessionId)
                } else {
                    recordPendingVerification(sessionId, attempt, session)
                    result = StartOrRunningCancel(sessionId, session, session.backendSessionId)
                }
            } else if (current is Stopping) {
                if (current.localSessionId != sessionId) {
                    result = NotFoundLabel(sessionId)
                } else {
                    // Already stopping: the verification is recorded against the current epoch
                    // without bumping it or changing state, since no lease can be live in
                    // Stopping.
                    pendingVerification = RequestedSession(epoch.get(), sessionId, attempt)
                    publishState()
                    result = JoinExistingStop(sessionId, current.backendSessionId)
                }
            } else {
                result = NotFoundLabel(sessionId)
            }
        } finally {
            mutex.unlock()
        }
        return result
    }

    /**
     * Drops the queued session if it is the given one.
     */
    suspend fun clearPendingSession(sessionId: String): Boolean {
        mutex.lock()
        try {
            return if (pendingSession == sessionId) {
                pendingSession = null
                true
            } else {
                false
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Moves a session that never left ServiceStarting to Failed.
     */
    suspend fun failStuckServiceStart(sessionId: String): Boolean {
        mutex.lock()
        try {
            val current = stateStore.value
            if (current is ServiceStarting && current.session.localSessionId == sessionId) {
                lifecycleLog(LogLevel.WARNING) { "[LIFECYCLE] State stuck in ServiceStarting for $sessionId, transitioning to Failed" }
                pendingSession = null
                pendingContext = null
                activeLease = null
                clearPendingVerification(null)
                resetUsageState()
                reset()
                // Only a session still in ServiceStarting with this id is failed. If the start was
                // acknowledged meanwhile, this returns false.
                stateStore.value = FailedResult(ErrorCode.INTERNAL_ERROR, "ServiceStarting not resolved for session $sessionId")
                publishState()
                return true
            }
            return false
        } finally {
            mutex.unlock()
        }
    }

    // --- Query Methods (read mutable state snapshots) ---

    /**
     * Returns the record of the active session, creating it on first use.
     * Returns null when no session is running or a different one is asked for.
     */
    fun getOrCreateSessionRecord(sessionId: String?, timestampMs: Long): SessionTiming? {
        // Guarded by lock, not the mutex, so it can be called from non-suspending code. The state
        // is read without the mutex and may change right after.
        lock.lock()
        val record: SessionTiming
        try {
            val timer = sessionTimer
            val activeId = when (val current = stateStore.value) {
                is ServiceStarting -> current.session.localSessionId
                is ActivityScreen -> current.session.localSessionId
                else -> return null
            }
            // A null id asks for whichever session is active.
            if (sessionId != null && activeId != sessionId) {
                return null
            }
            val info = sessionInfo
            // The record is reused while the same session stays active. It is built again only
            // after reset or a session switch.
            if (info != null && info.sessionId == activeId) {
                return info
            }
            record = timer.startSession(activeId, timestampMs)
            // A failure to register the timer provider does not prevent the record from being
            // stored and returned.
            try {
                TimingRegistry.provider = TimerSnapshotSource(timer)
            } catch (e: Throwable) {
            }
            // Setting currentSession here makes isSessionActive true only once a record exists.
            currentSession = activeId
            sessionInfo = record
        } finally {
            lock.unlock()
        }
        return record
    }

    /**
     * Read without the mutex. It reflects the state at one moment and has no session when
     * getId() gives null.
     */
    fun snapshot(): SessionRef? {
        val current = stateStore.value
        val sessionId = current.id ?: return null
        val backendSessionId = when (current) {
            is Initializing -> current.session.backendSessionId
            is ServiceStarting -> current.session.backendSessionId
            is ActivityScreen -> current.session.backendSessionId
            is Stopping -> current.backendSessionId
            else -> null
        }
        return SessionRef(sessionId, backendSessionId, current, if (current is Stopping) current.reason else null)
    }

    val isSessionActive: Boolean
        get() {
            // Requires both a created record and a matching ServiceStarting or Running state.
            // Either one alone gives false.
            val localSessionId = currentSession ?: return false
            return when (val current = stateStore.value) {
                is ServiceStarting -> current.session.localSessionId == localSessionId
                is ActivityScreen -> current.session.localSessionId == localSessionId
                else -> false
            }
        }

    fun hasPendingVerification(sessionId: String): Boolean {
        val pending = pendingVerification

        return pending is RequestedSession && pending.localSessionId == sessionId
    }

    /**
     * Check if a session should be allowed to proceed.
     * Returns true if session matches current expected session and has no pending verification.
     */
    suspend fun shouldProceed2(sessionId: String): Boolean {
        mutex.lock()
        try {
            val current = stateStore.value

            val matches = when (current) {
                is VerifyingState -> current.localSessionId == sessionId
                is Initializing -> current.session.localSessionId == sessionId
                is ServiceStarting -> current.session.localSessionId == sessionId
                is ActivityScreen -> current.session.localSessionId == sessionId
                else -> false
            }

            val pending = pendingVerification
            val verificationPending = pending is RequestedSession && pending.localSessionId == sessionId

            val proceed = matches && !verificationPending

            if (!proceed) {
                lifecycleLog(LogLevel.DEBUG) { "[LIFECYCLE] shouldProceed($sessionId) = false, current=$current" }
            }
            return proceed
        } finally {
            mutex.unlock()
        }
    }

    // ========== Usage Window ==========

    /**
     * Adds the time since the pause started, minus [excludedMs], to the paused total.
     * Only applies while running; a pause start of 0 means it was already accumulated.
     */
    fun accumulateElapsed(excludedMs: Long) {
        val timer: SessionTimer = this.sessionTimer
        val current = stateStore.value

        // Runs without the mutex or lock and reads the state once, so it can act on a state that
        // changes right after the check.
        if (current !is ActivityScreen)
            return
        val nowTicks: Long = SystemClock.elapsedRealtime()
        if (!timer.active || timer.pausedAtMs == 0L)
            return

        // Example: paused at 10000, now 13500, excludedMs 500. That gives a gap of 3500 and adds
        // 3000 to the paused total. If excludedMs exceeds the gap, nothing is added.
        val duration: Long = nowTicks - timer.pausedAtMs
        // A clock reading before the pause start is clamped to zero rather than shrinking the
        // total.
        val gap: Long = if (duration < 0) 0L else duration

        val net: Long = gap - excludedMs
        val saved: Long = if (net < 0) 0L else net

        timer.pausedTotalMs += saved
        // Zero marks the pause as consumed, so a second call before the next markPauseStart adds
        // nothing.
        timer.pausedAtMs = 0
    }

    /**
     * Remembers when a pause started while running or stopping.
     */
    fun markPauseStart() {
        val timer = sessionTimer
        val current = stateStore.value
        if (current is ActivityScreen || current is Stopping) {
            val nowTicks = SystemClock.elapsedRealtime()
            // Only the first pause start is kept. A later call while already paused does not move
            // it, or the earlier paused time would be lost.
            if (timer.active && timer.pausedAtMs <= 0L) {
                timer.pausedAtMs = nowTicks
            }
        }
    }

    fun markBackground(reason: StopReason) {
        // The background-stopped flag survives only a stop caused by going to the background.
        val current = usageWindow
        val keepShortBreakBaseline = current.backgroundStopped &&
            (reason == StopReason.BACKGROUND || reason == StopReason.UNKNOWN)
        usageWindow = ShortBreakState(
            current.configuredDelayMs,
            0L,
            0L,
            keepShortBreakBaseline,
            false
        )
    }

    /**
     * Fire and forget: the returned effects are discarded, so callers that need them call
     * handleAppEvent directly.
     */
    fun dispatchEvent(event: AppLifecycleEvent) {
        scope.launch { handleAppEvent(event) }
    }

    /**
     * Applies an app lifecycle event to the usage window and returns the resulting effects.
     */
    suspend fun handleAppEvent(event: AppLifecycleEvent): LifecycleTransition {
        mutex.lock()
        try {
            val effects = ArrayList<Any>()
            if (event is ConfigureShortBreak) {
                var delayMs = event.delayMs
                // Negative delays are treated as zero, which disables the short-break window.
                if (delayMs < 0L) {
                    delayMs = 0L
                }
                val backgrounded = usageWindow.backgroundAtMs != 0L
                // A zero delay while an arm is live only zeroes the configured value and keeps the
                // current arm. Any other value replaces the whole window and drops the arm.
                usageWindow = if (delayMs == 0L && backgrounded) {
                    usageWindow.copy(configuredDelayMs = 0L)
                } else {
                    ShortBreakState(delayMs, 0L, 0L, false, false)
                }
            } else if (event is ShortBreakDisabled) {
                usageWindow = ShortBreakState(0L, 0L, 0L, false, false)
            } else if (event is PauseFlagCleared) {
                usageWindow = usageWindow.copy(pausedForAnotherApp = false)
            } else if (event is AppMovedToBackground) {
                val current = stateStore.value
                val window = usageWindow
                // Only arm once per background period
                if (window.armedDelayMs <= 0L || window.backgroundAtMs <= 0L) {
                    if (usageWindow.configuredDelayMs > 0L) {
                        usageWindow = usageWindow.copy(
                            armedDelayMs = usageWindow.configuredDelayMs,
                            backgroundAtMs = event.nowMs,
                            backgroundStopped = true,
                            pausedForAnotherApp = true
                        )
                        effects.add(SetScreenshotWaiting(true))
                    } else {
                        usageWindow = usageWindow.copy(
                            armedDelayMs = 0L,
                            backgroundAtMs = 0L,
                            backgroundStopped = true,
                            pausedForAnotherApp = false
                        )
                        // With no short-break delay, a stop is requested only when a session
                        // exists in some phase. The flag tells the caller whether that stop
                        // belongs to a pending verification.
                        if (current is ActivityScreen || current is ServiceStarting || current is Initializing || current is VerifyingState) {
                            val sessionId = current.id
                            val pending = pendingVerification
                            val verificationPending = !sessionId.isNullOrEmpty() &&
                                pending is RequestedSession && pending.localSessionId == sessionId
                            effects.add(StopSessionAction(verificationPending))
                        }
                    }
                }
            } else if (event is AppMovedToForeground) {
                val window = usageWindow
                if (window.armedDelayMs > 0L && window.backgroundAtMs > 0L) {
                    // Example: armed 30000 ms and backgrounded at 100000. Foregrounding at 120000
                    // gives awayMs 20000, a short break that resumes. At 140000 it gives 40000, so
                    // the session is stopped and restarted. awayMs equal to the armed delay also
                    // counts as too long.
                    val elapsed = event.nowMs - usageWindow.backgroundAtMs
                    // A foreground timestamp earlier than the background one counts as zero time
                    // away, so it is always a short break.
                    val awayMs = if (elapsed >= 0L) elapsed else 0L
                    val armedDelayMs = usageWindow.armedDelayMs
                    val configuredDelayMs = usageWindow.configuredDelayMs
                    val shortBreak = awayMs < armedDelayMs
                    usageWindow = usageWindow.copy(
                        armedDelayMs = 0L,
                        backgroundAtMs = 0L,
                        backgroundStopped = false,
                        pausedForAnotherApp = false
                    )
                    effects.add(SetScreenshotWaiting(false))
                    if (shortBreak) {
                        effects.add(ResumeShortBreak(awayMs, configuredDelayMs))
                    } else {
                        effects.add(StopSessionAction(false))
                        effects.add(EmptySessionMarker.INSTANCE)
                    }
                } else {
                    // No live arm: a restart is offered only if the last background actually
                    // stopped the session and the state is now one that may restart.
                    val wasStopped = usageWindow.backgroundStopped
                    usageWindow = usageWindow.copy(backgroundStopped = false, pausedForAnotherApp = false)
                    val current = stateStore.value
                    val canRestart = when (current) {
                        is StoppedState -> true
                        is FailedResult -> when (current.reason.ordinal) {
                            0, 3, 4, 6 -> true
                            1, 2, 5 -> false
                            else -> throw NoWhenBranchMatchedException()
                        }
                        else -> false
                    }
                    if (wasStopped && canRestart) {
                        effects.add(EmptySessionMarker.INSTANCE)
                    }
                }
            }
            // Published on every event, even ones that changed nothing, so observers always get
            // the latest usage window with the state.
            publishState()
            return LifecycleTransition(stateStore.value, effects, epoch.get())
        } finally {
            mutex.unlock()
        }
    }

    private fun clearPendingVerification(sessionId: String?) {
        val pending = pendingVerification

        if (pending is RequestedSession && (sessionId == null || pending.localSessionId == sessionId)) {
            pendingVerification = NoneResult.INSTANCE
        }
    }

    private fun recordPendingVerification(sessionId: String, attempt: Int, session: SessionContext?) {
        // Invalidate leases and hold the session in Stopping while verification is pending
        epoch.incrementAndGet()
        activeLease = null
        pendingVerification = RequestedSession(
            epoch.get(),
            sessionId,
            attempt
        )
        // Null for a verifying session, which has no context yet. Otherwise the context is kept
        // until stopping completes.
        pendingContext = session
        val stopping = Stopping(sessionId, session?.backendSessionId, StopReason.CANCELLED)
        stateStore.value = stopping
        publishState()
    }

    /**
     * Clears the current session record and resets the timer.
     */
    fun reset() {
        // Takes the same lock as getOrCreateSessionRecord, so a record cannot be built halfway
        // through a reset.
        lock.lock()
        try {
            currentSession = null
            sessionInfo = null
            val timer = sessionTimer
            if (timer != null) {
                timer.active = false
                timer.startElapsedMs = 0L
                timer.startElapsedNanos = 0L
                timer.startWallClockMs = 0L
                timer.pausedAtMs = 0L
                timer.pausedTotalMs = 0L
                timer.lastReportedMicros.set(Long.MIN_VALUE)
            }
            // A failure to clear the provider does not stop the reset.
            try {
                TimingRegistry.provider = null
            } catch (e: Throwable) {
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * The delay configured by the client is kept. Only the arm and the background flags are
     * cleared.
     */
    private fun resetUsageState() {
        // PRESERVE CONFIG: Retain configuredDelayMs from client.
        val current = this.usageWindow
        this.usageWindow = current.copy(
            armedDelayMs = 0,
            backgroundAtMs = 0,
            backgroundStopped = false,
            pausedForAnotherApp = false
        )
    }

    /**
     * Must follow every change to the state, usage window or pending verification. state
     * sees a new state before outputObserver does.
     */
    private fun publishState() {
        // Publish state, usage window, pending verification and epoch as one immutable snapshot.
        this.outputStore.value = StateSnapshot(
            state = this.stateStore.value,
            usageWindow = this.usageWindow,
            verification = this.pendingVerification,
            epoch = this.epoch.get()
        )
    }

    /**
     * Checks that the lease still belongs to the session in ServiceStarting,
     * was issued in the current epoch and no verification is pending.
     */
    suspend fun isLeaseValid(lease: SessionLeaseRef): Boolean {
        // Locked outside the try, so unlock runs only after the lock was actually acquired.
        mutex.lock()

        return try {
            val current = stateStore.value
            current is ServiceStarting && current.session.localSessionId == lease.id && activeLease == lease &&
                lease.epoch == epoch.get() && !hasPendingVerification(lease.id)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Inline, and the message is built only when both flags are on. Logging errors are caught so
     * they cannot break a lifecycle transition.
     */
    private inline fun lifecycleLog(level: LogLevel, message: () -> String) {
        val tag = LogTag.DEFAULT
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(message(), level, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: SessionLifecycle? = null
    }
}

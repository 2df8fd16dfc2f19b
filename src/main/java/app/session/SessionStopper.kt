/*
 * Stops the current session in two phases. stopSession reads the lifecycle state from
 * sessionController while holding stateMutex and picks a marker: ExecutePlan, JoinResult or
 * SkipRecord. It then acts on that marker after the mutex is released. executeStopPlan runs the
 * plan on Dispatchers.Default. Except for rollbacks, it then re-takes the mutex to call
 * stopCompleted or failSession, complete the session's CompletableDeferred and take its listeners.
 * Two concurrent maps keyed by local session ID hold this shared state: queued
 * StopCompletionListener wrappers, and the deferred that completeStop awaits. Each listener list
 * is removed before its listeners are called, so a registered listener fires at most once.
 */
package app.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

/**
 * Stops the active session. Holds the per-session listener lists and the
 * in-flight stop signals. Decisions are made under [stateMutex]; the stop
 * plan and listener callbacks run outside it.
 */
internal class SessionStopper(
    @JvmField internal val context: Context,
    private val stateMutex: Mutex,
    private val sessionController: SessionLifecycle,
) : StopGateway {

    @JvmField internal val stateHolder: SessionCoordinator

    /** Dispatcher the stop plan runs on. */
    private val stopDispatcher: CoroutineDispatcher

    init {
        val session = Sdk.getCore()
        // The coordinator comes from the core's coordinatorCache, or is built and stored there, so
        // every SessionStopper built after the first reuses the same instance.
        stateHolder =
            session.coordinatorCache
                ?: SessionCoordinator(13, session.recorder(), session.getSessionState())
                    .also { session.coordinatorCache = it }
        // withContext in executeStopPlan moves the plan onto this shared background pool, so the
        // caller only suspends and its thread is not blocked by plan work.
        stopDispatcher = Dispatchers.Default
    }

    /** Per-session listener/task bookkeeping. Keyed by local session ID. */
    private val listenersBySession = ConcurrentHashMap<String, CopyOnWriteArrayList<StopCompletionListener>>()
    /**
     * Holds one CompletableDeferred per stopping session ID. completeStop awaits it;
     * executeStopPlan completes it and always removes it in its finally block, whatever the
     * outcome.
     */
    private val sessionStates = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()

    // ── Public API ──────────────────────────────────────────────────────────

    /**
     * Stops the active session. A caller that arrives while a stop is in
     * flight joins it; if nothing is stoppable the call is skipped.
     */
    suspend fun stopSession(
        context: SessionContext?,
        isManual: Boolean,
        crashLog: String,
        skipUpload: Boolean,
        listener: StopCompletionListener?,
    ): Boolean {
        // ── Phase 1 — under mutex, decide ─────────────────────────────────
        // Resolve which session we're stopping and whether to actually drive
        // the teardown or short-circuit with a skip/join marker.
        val marker =
            stateMutex.withLock {
                // The cast requires stateStore to hold a SessionLifecycleState; any other value
                // throws ClassCastException here, before any decision is made or listener is
                // stored.
                val currentState = sessionController.stateStore.value as SessionLifecycleState
                // With a context the caller names its target session; without one, whatever
                // session is current becomes the target.
                if (context != null) {
                    val sessionId = context.localSessionId
                    val currentId = currentState.getId()
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[SESSION_STOP_REQUEST] Target=$sessionId Current=$currentId LifecycleState=$currentState IsManual=$isManual IsCrashed=${crashLog.isNotEmpty()} SkipUpload=$skipUpload",
                                Verbose.LogLevel.INFO,
                                Verbose.LogTag.SESSION,
                            )
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                    // A target that is not the current session, including when getId() returns
                    // null, is not torn down here. Its listener is queued, and a RollbackStart
                    // plan is returned, which executeStopPlan handles without calling the
                    // controller's transitions.
                    if (currentId != sessionId) {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "[SESSION_STOP_ROLLBACK] Target=$sessionId Current=$currentId — stale session rollback",
                                    Verbose.LogLevel.INFO,
                                    Verbose.LogTag.SESSION,
                                )
                            } catch (e: Exception) { e.printStackTrace() }
                        }
                        addListener(sessionId, listener)
                        return@withLock ExecutePlan(sessionId, RollbackStart(context))
                    }
                    stopInState(sessionId, currentState, isManual, crashLog, skipUpload, listener)
                } else {
                    // getId() may be null when no session exists. The empty fallback makes
                    // addListener answer the listener at once with false and makes takeListeners
                    // return nothing.
                    val sessionId = (sessionController.stateStore.value as SessionLifecycleState).getId() ?: ""
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[SESSION_STOP_REQUEST] LifecycleState=$currentState IsManual=$isManual IsCrashed=${crashLog.isNotEmpty()} SkipUpload=$skipUpload",
                                Verbose.LogLevel.INFO,
                                Verbose.LogTag.SESSION,
                            )
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                    stopInState(sessionId, currentState, isManual, crashLog, skipUpload, listener)
                }
            }

        // ── Phase 2 — outside the mutex ───────────────────────────────────
        // Side effects and listener callbacks run here, with the mutex free.
        return when (marker) {
            is ExecutePlan -> executeStopPlan(marker.localSessionId, marker.stopPlan)
            is JoinResult -> if (marker.crashed) completeStop(marker.sessionId) else false
            is SkipRecord -> {
                // A skip carries no plan, so every listener queued under that ID, including one
                // just added by stopInState, is drained here with false.
                takeListeners(marker.localSessionId).forEach { it.onComplete(marker.localSessionId, false) }
                false
            }
            else -> false
        }
    }

    /**
     * Inner stop logic dispatched by lifecycle state. Returns a
     * [SessionEvent] that the caller acts on outside the mutex.
     */
    private suspend fun stopInState(
        sessionId: String,
        currentState: SessionLifecycleState,
        isManual: Boolean,
        crashLog: String,
        skipUpload: Boolean,
        listener: StopCompletionListener?,
    ): SessionEvent {
        // Each branch only decides and returns a marker. These calls still run under the caller's
        // stateMutex, which is not reentrant, so nothing reached from here may lock it again.
        return when (currentState) {
            is ActivityScreen, is ServiceStarting -> {
                val reason =
                    when {
                        // The reasons are checked in precedence order: a crash log beats
                        // skipUpload, which beats isManual. For example, a non-empty crashLog with
                        // isManual=true and skipUpload=true yields CRASH.
                        crashLog.isNotEmpty() -> StopReason.CRASH
                        skipUpload -> StopReason.CANCELLED
                        isManual -> StopReason.MANUAL
                        else -> StopReason.BACKGROUND
                    }
                // Only StoppingState or ResolvedSession counts as a real transition. Any other
                // result means another caller already moved the session on.
                val transition = sessionController.stopSession(reason)

                when (transition) {
                    is StoppingState, is ResolvedSession -> {
                        // The listener is stored before the plan runs, so executeStopPlan finds it
                        // when it drains listeners under this session ID.
                        addListener(sessionId, listener)
                        ExecutePlan(sessionId, buildStopPlan(transition, sessionId, isManual, crashLog, skipUpload))
                    }
                    else -> {
                        logStopSkip(
                            sessionController.stateStore.value as SessionLifecycleState,
                            "AlreadyStopping",
                        )
                        SkipRecord(sessionId)
                    }
                }
            }

            is Stopping -> {
                // The joiner's listener goes into the same list that the running stop drains, so
                // it receives the same success flag as the original caller.
                addListener(sessionId, listener)
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[SESSION_STOP_JOIN] Joining in-flight stop for $sessionId",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) { e.printStackTrace() }
                }
                // Only a join that carries a crash log waits, through completeStop, for the
                // running stop's result. Every other joiner returns false at once and learns the
                // outcome through its listener.
                JoinResult(sessionId, crashed = crashLog.isNotEmpty())
            }

            is VerifyingState, is Initializing -> {
                // In these states no crash or manual reason is passed: only CANCELLED (when
                // skipUpload) or BACKGROUND reaches the controller.
                val transition =
                    sessionController.stopSession(if (skipUpload) StopReason.CANCELLED else StopReason.BACKGROUND)
                if (transition !is StoppingState && transition !is ResolvedSession) {
                    logStopSkip(sessionController.stateStore.value as SessionLifecycleState, "AlreadyStopping")
                    return SkipRecord(sessionId)
                }
                // The transition may report its own local ID. That ID keys the listener and the
                // ExecutePlan marker; the requested sessionId is used only when the transition
                // carries none.
                val sid: String =
                    when (transition) {
                        is StoppingState -> transition.session.localSessionId
                        is ResolvedSession -> transition.localSessionId
                        else -> null
                    } ?: sessionId
                addListener(sid, listener)
                val plan = buildStopPlan(transition, sessionId, isManual, crashLog, skipUpload)
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[SESSION_STOP_PRE_SERVICE] State=$currentState Transitioned=Stopping Plan=${plan::class.simpleName}",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) { e.printStackTrace() }
                }
                ExecutePlan(sid, plan)
            }

            else -> { // StoppedState, IdleState, FailedResult
                // Any other state is treated as already stopped. The listener is queued so that
                // the SkipRecord drain in stopSession answers it with false.
                addListener(sessionId, listener)
                logStopSkip(currentState, "AlreadyStopped")
                SkipRecord(sessionId)
            }
        }
    }

    /**
     * Translates a transition output from the FSM into the corresponding
     * stop plan. Pure function — does not touch the mutex itself.
     */
    private fun buildStopPlan(
        transition: SessionEventBase,
        localSessionId: String,
        isManual: Boolean,
        crashLog: String,
        skipUpload: Boolean,
    ): SessionMappers =
        when (transition) {
            is StoppingState -> StopServiceEvent(transition.session, isManual, crashLog, skipUpload)
            is ResolvedSession -> CancelVerificationPlan(transition.localSessionId)
            else -> NoOpResult(localSessionId)
        }

    /**
     * Runs the stop plan, then dispatches the result to listeners outside the
     * mutex. Every plan variant finishes by completing the session's
     * [CompletableDeferred] and firing listeners.
     */
    suspend fun executeStopPlan(
        sessionId: String,
        plan: SessionMappers,
    ): Boolean {
        // A rollback skips markPauseStart and the stopCompleted/failSession transitions. It only
        // completes the signal and fires listeners, without taking the lock.
        val isRollback = plan is RollbackStart
        // Only StopServiceEvent carries isManual and skipUpload, so other plans log both as false.
        val stopEvent = plan as? StopServiceEvent
        val isManual = stopEvent?.isManual ?: false
        val skipUpload = stopEvent?.skipUpload ?: false

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "[SESSION_STOPPING] State=ACTIVE Stopping=true IsManual=$isManual SkipUpload=$skipUpload TriggeringUpload=${!skipUpload}",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.SESSION,
                )
            } catch (e: Exception) { e.printStackTrace() }
        }

        // The pause start is recorded before the plan runs, so it is in place even if the plan
        // later throws.
        if (!isRollback) {
            // Failures here are ignored; the stop carries on.
            try {
                sessionController.markPauseStart()
            } catch (e: Exception) {
            }
        }

        // This stays true unless an exception reaches the catch below. On the success path, the
        // deferred, the listeners and the caller all receive true.
        var stopSucceeded = true
        try {
            // StopSessionCoroutine carries out the plan on stopDispatcher. Any exception it throws
            // skips the success handling and lands in the catch below.
            withContext(stopDispatcher) {
                StopSessionCoroutine(this@SessionStopper, plan, Ref.BooleanRef(), null).invokeSuspend(Unit)
            }

            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[SESSION_STOPPED] State=STOPPED SessionEnded=true",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.SESSION,
                    )
                } catch (e: Exception) { e.printStackTrace() }
            }

            if (!isRollback) {
                // Complete the signal and take the listeners under the lock.
                var pendingStartId: String? = null
                // The controller transition, the signal completion and the listener removal happen
                // in one critical section, so no stop decision in stopSession or completeStop can
                // interleave between them.
                val listeners =
                    stateMutex.withLock {
                        // stopCompleted may return the ID of a session queued to start. That ID is
                        // only logged below.
                        pendingStartId = sessionController.stopCompleted()
                        getSessionState(sessionId).complete(stopSucceeded)
                        takeListeners(sessionId)
                    }
                // Listeners run after the lock is released, so a listener that calls back into
                // stopSession or completeStop can take the mutex without deadlocking.
                listeners.forEach { it.onComplete(sessionId, stopSucceeded) }
                pendingStartId?.let { newSessionId ->
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[SESSION_PENDING_START] Starting queued session: $newSessionId",
                                Verbose.LogLevel.INFO,
                                Verbose.LogTag.SESSION,
                            )
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                }
            } else {
                // The rollback path makes no controller call, so it completes the signal and
                // drains the listeners without taking stateMutex.
                getSessionState(sessionId).complete(stopSucceeded)
                takeListeners(sessionId).forEach { it.onComplete(sessionId, stopSucceeded) }
            }
            return stopSucceeded
        } catch (e: Exception) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[SESSION_STOP_ERROR] Error=${e.javaClass.simpleName} Message=${e.message} Stack=${e.stackTraceToString()}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.SESSION,
                    )
                } catch (e4: Exception) { e4.printStackTrace() }
            }
            stopSucceeded = false
            // On failure, a non-rollback stop moves the controller to failed with INTERNAL_ERROR
            // under the lock. Then every waiting party receives false.
            if (!isRollback) {
                val listeners =
                    stateMutex.withLock {
                        sessionController.failSession(ErrorCode.INTERNAL_ERROR, e.message)
                        getSessionState(sessionId).complete(stopSucceeded)
                        takeListeners(sessionId)
                    }
                listeners.forEach { it.onComplete(sessionId, stopSucceeded) }
            } else {
                getSessionState(sessionId).complete(stopSucceeded)
                takeListeners(sessionId).forEach { it.onComplete(sessionId, stopSucceeded) }
            }
            return stopSucceeded
        } finally {
            // Removal runs on every exit, including after both returns, so a later stop of the
            // same ID starts with a fresh deferred.
            sessionStates.remove(sessionId)
        }
    }

    /**
     * Joins an in-progress stop and resolves to its final commit result.
     * Reads session state under the lock, then awaits outside it. Without a
     * signal to wait on, the result is whether the session has not failed.
     */
    override suspend fun completeStop(sessionId: String?): Boolean {
        val signal =
            stateMutex.withLock {
                val currentState = sessionController.stateStore.value as SessionLifecycleState
                // A null sessionId resolves to the ID of the current Stopping state. If the state
                // is not Stopping either, there is no signal to wait on.
                val sid = sessionId ?: (currentState as? Stopping)?.localSessionId
                if (sid == null) {
                    return@withLock null
                }
                // A new deferred is created only while the session is still in Stopping. For any
                // other state, an existing deferred is reused or null is returned, so a finished
                // stop does not leave behind a deferred that nothing will complete.
                if (currentState is Stopping && currentState.localSessionId == sid) {
                    getSessionState(sid)
                } else {
                    sessionStates[sid]
                }
            }
        // With no signal, the result is true unless the controller is in FailedResult. For
        // example, an ID whose stop already finished and was removed reports true unless the
        // session failed.
        return if (signal == null) {
            (sessionController.stateStore.value as SessionLifecycleState) !is FailedResult
        } else {
            // The await happens outside the lock, so executeStopPlan can take the mutex to
            // complete this same deferred.
            signal.await()
        }
    }

    /**
     * Adds a StopCompletionListener to be notified when [sessionId] stops, wrapped with
     * [MainThreadListener] on a main-looper handler. An empty session ID
     * fires the listener immediately with `false`.
     */
    private fun addListener(
        sessionId: String,
        listener: StopCompletionListener?,
    ) {
        // A null listener registers nothing and is never answered.
        if (listener == null) return
        // Wrapping happens before the empty-ID check, so even the immediate false reply goes
        // through MainThreadListener.
        val wrapped = MainThreadListener(Handler(Looper.getMainLooper()), listener)
        if (sessionId.isEmpty()) {
            wrapped.onComplete("", false)
            return
        }
        // putIfAbsent keeps one list per ID when two callers race. The loser adds its listener to
        // the winner's list and discards its own fresh one.
        val list =
            listenersBySession[sessionId] ?: CopyOnWriteArrayList<StopCompletionListener>().let { fresh ->
                listenersBySession.putIfAbsent(sessionId, fresh) ?: fresh
            }
        list.add(wrapped)
    }

    /**
     * Removes and returns the listener list for [sessionId].
     */
    private fun takeListeners(sessionId: String): List<StopCompletionListener> {
        // addListener never stores an empty ID, so an empty ID always yields an empty list.
        if (sessionId.isEmpty()) return emptyList()
        return listenersBySession.remove(sessionId) ?: emptyList()
    }

    /**
     * Returns the per-session commit signal, lazily creating one if needed.
     */
    private fun getSessionState(sessionId: String): CompletableDeferred<Boolean> =
        sessionStates[sessionId] ?: CompletableDeferred<Boolean>().let { fresh ->
            sessionStates.putIfAbsent(sessionId, fresh) ?: fresh
        }

    /**
     * This skip log needs only verboseEnabled, unlike the request, join and pending-start logs in
     * this class, which also need debugEnabled.
     */
    private fun logStopSkip(
        currentState: SessionLifecycleState,
        reason: String,
    ) {
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    "[SESSION_STOP_SKIP] State=$currentState Reason=$reason Result=false",
                    Verbose.LogLevel.WARNING,
                    Verbose.LogTag.SESSION,
                )
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
}

/*
 * Coordinates session stop and restart as the app process moves between foreground and background.
 * Visibility changes, queued start requests, start results and late stop completions all go
 * through enqueue into one unlimited channel. A single coroutine drains that channel, so the
 * pending-start, stop and transition fields change one command at a time. Background events stop
 * the session or begin a short break. Foreground events wait for any stop to settle, then start
 * the best pending request or a recovery session. Each start gets a transition id, and only a
 * result carrying that id clears it, which blocks further starts in the meantime.
 */
package app.session

import com.uxcam.screenaction.log.Verbose
import config.SdkConfig
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class SessionLifecycleCoordinator(
    private val settings: SessionState3,
    private val lifecycleController: SessionLifecycle,
    private val barrierProvider: () -> SessionStopper,
    internal val stopOrchestratorStart: suspend (SessionTrigger?, Boolean) -> SessionStartOutcome,
) {
    private val scope = CoroutineScope(Dispatchers.Default)
    private val configProvider: () -> SdkConfig = { SdkConfig.instance }
    private val uploadRescheduler: () -> Unit = { ServiceProvider.UPLOAD_TRIGGER.invoke() }
    private val backgroundTimeHandler: (Long) -> Unit = { duration -> CapturePolicy.CLOCK_SAMPLE_RECORDER.invoke(duration) }
    private val nowProvider: () -> Long = { System.currentTimeMillis() }
    /**
     * Upper bound on how long a stop may hold the command loop before the restart is deferred and
     * completion is watched in the background.
     */
    private val stopBarrierTimeoutMs = 30_000L
    /**
     * With unlimited capacity, trySend fails only once the channel is closed, so producers never
     * block or drop events for lack of space.
     */
    @JvmField internal val transitionChannel = Channel<VisibilityEvent>(Channel.UNLIMITED)
    /**
     * Guards activeRequest, which both callers of enqueue and the command loop touch.
     */
    @JvmField internal val stateLock = ReentrantLock()
    private var visibility = ProcessVisibility.UNKNOWN
    /**
     * Holds at most one start waiting for a safe moment; setPendingStart decides which request
     * wins when another arrives.
     */
    private var pendingStart: PendingStartRequest? = null
    /**
     * Local session id of a stop that outlived the barrier timeout. It keeps a second watcher from
     * being launched for the same stop and filters stale LateStopCompleted commands.
     */
    private var pendingStopId: String? = null
    /**
     * Non-null while a launched start is in flight. Until onTransitionResult sees the matching
     * token, tryStartPending starts nothing and onSessionStart rejects most requests.
     */
    private var pendingTransitionId: Long? = null
    /**
     * Set when a restart is owed without an explicit request, such as after an EmptySessionMarker
     * effect or a late stop; tryStartPending turns it into a recovery start.
     */
    private var stopPending = false
    @JvmField var activeRequest: QueuedSessionStart? = null
    private var transitionCounter = 0L

    init {
        // Commands are handled one at a time in the order they were queued.
        scope.launch {
            // Each handler runs to completion before the next command is read, so a stop barrier
            // wait of up to 30 seconds here delays every command queued behind it.
            for (command in transitionChannel) {
                when (command) {
                    is VisibilityChangedEvent -> {
                        // Visibility is recorded before the handlers run, so tryStartPending,
                        // which they call, sees the new value.
                        visibility = command.visibility
                        if (command.visibility == ProcessVisibility.FOREGROUND) {
                            onForeground(command.occurredAtMs)
                        } else {
                            onBackground(command.occurredAtMs)
                        }
                    }

                    is QueuedSessionStart -> onSessionStart(takeStartRequest(command))
                    is StartExecutionFinished -> onTransitionResult(command)
                    is LateStopCompleted -> onLateStopComplete(command.stopId)
                    else -> Unit
                }
            }
        }
    }

    private suspend fun onBackground(now: Long) {
        log(Verbose.LogLevel.INFO, Verbose.LogTag.SESSION) {
            "[LIFECYCLE_BACKGROUND] Event=onBackground WillStopSession=true " +
                "Source=ProcessVisibility"
        }
        // Only SetScreenshotWaiting and StopSessionAction effects are acted on. The barrier result
        // is discarded because no restart is attempted while in the background.
        val transition = lifecycleController.handleAppEvent(AppMovedToBackground(now))
        for (action in transition.effects) {
            if (action is SetScreenshotWaiting) {
                configProvider().shortBreak.enabled = action.waiting
                // Only entering a short break, not leaving it, records the pause start and sends
                // the report.
                if (action.waiting) {
                    lifecycleController.markPauseStart()
                    val logEvent = EventReport(0)
                    logEvent.name = logEvent.name.replace("#event#", "allowShortBreak.background")
                    logEvent.put("pauseDelay", lifecycleController.outputObserver.value.usageWindow.configuredDelayMs.toInt().toString())
                    logEvent.put("timestamp", nowProvider().toString())
                    logEvent.send(1)
                }
                continue
            }
            if (action is StopSessionAction) {
                awaitStopBarrier(action)
            }
        }
    }

    private suspend fun onForeground(now: Long) {
        log(Verbose.LogLevel.INFO, Verbose.LogTag.SESSION) {
            "[LIFECYCLE_FOREGROUND] Event=onForeground " +
                "LifecycleState=${lifecycleController.state.value} Source=ProcessVisibility"
        }
        val transition = lifecycleController.handleAppEvent(AppMovedToForeground(now))
        // An EmptySessionMarker effect means a restart is owed even if no start was queued, so
        // stopPending is raised before the effects run.
        val hasVisibilityChange = transition.effects.any { it is EmptySessionMarker }
        if (hasVisibilityChange) {
            stopPending = true
        }
        val actions = transition.effects
        var stopBarrierResult: StopBarrierResult = StopBarrierResultNone
        var hasSkipShortBreak = false
        for (action in actions) {
            if (action is SetScreenshotWaiting) {
                configProvider().shortBreak.enabled = action.waiting
                continue
            }
            // ResumeShortBreak keeps the current session. Its elapsed background time is added to
            // the lifecycle, and only a positive duration goes to the clock sample recorder.
            // hasSkipShortBreak makes the deferred path below skip its zero-length accumulation.
            if (action is ResumeShortBreak) {
                val logEvent = EventReport(0)
                logEvent.name = logEvent.name.replace("#event#", "allowShortBreak.foreground")
                logEvent.put("pauseDelay", action.configuredDelayMs.toInt().toString())
                logEvent.put("backgroundDuration", action.elapsedMs.toString())
                logEvent.put("action", "continue_session")
                logEvent.send(1)
                hasSkipShortBreak = true
                lifecycleController.accumulateElapsed(action.elapsedMs)
                if (action.elapsedMs > 0) {
                    backgroundTimeHandler(action.elapsedMs)
                }
                continue
            }
            if (action is StopSessionAction) {
                // If several StopSessionAction effects appear, only the last barrier result
                // decides whether the restart goes ahead.
                stopBarrierResult = awaitStopBarrier(action)
            }
        }

        // None means either no stop was requested or the stop reached Stopped or Idle. Anything
        // else leaves pendingStart and stopPending in place for a later command such as
        // LateStopCompleted.
        if (stopBarrierResult is StopBarrierResultNone) {
            tryStartPending()
        } else {
            log(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                "Foreground restart deferred; stop barrier state=" +
                    (stopBarrierResult as StopBarrierResult.NotReached).state
            }
            if (!hasSkipShortBreak && lifecycleController.state.value is ActivityScreen) {
                lifecycleController.accumulateElapsed(0L)
            }
        }
        // Upload rescheduling runs on both paths, and a failure is only logged so it cannot break
        // the command loop.
        try {
            uploadRescheduler()
        } catch (error: Exception) {
            log(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                "Failed to re-schedule pending uploads on foreground: ${error.message}"
            }
        }
    }

    /**
     * Returns StopBarrierResultNone only when the lifecycle ends in StoppedState or IdleState. A
     * timeout, any other state or any exception yields NotReached, carrying the state seen at that
     * moment.
     */
    private suspend fun awaitStopBarrier(action: StopSessionAction): StopBarrierResult {
        try {
            val tracker = barrierProvider()
            // skipUpload follows the action's immediate flag. The boolean result only drives the
            // warning below, never the decision.
            val stopSucceeded = tracker.stopSession(null, isManual = false, crashLog = "", skipUpload = action.immediate, listener = null)
            if (lifecycleController.state.value is Stopping) {
                val reached = withTimeoutOrNull(stopBarrierTimeoutMs) { tracker.completeStop(null) }
                // A null result, which a timeout produces, counts as the barrier not being
                // reached.
                if (reached == null) {
                    val stopId = (lifecycleController.state.value as? Stopping)?.localSessionId
                    // Example: the first timeout for stop "a" launches one watcher. A second
                    // timeout for "a" finds pendingStopId already "a" and launches none. The
                    // watcher itself waits without a limit.
                    if (stopId != null && pendingStopId != stopId) {
                        pendingStopId = stopId
                        // Reports the stop once it finally completes after the timeout.
                        scope.launch {
                            tracker.completeStop(stopId)
                            // The completion goes back through the channel, so onLateStopComplete
                            // runs in order with other commands rather than on the watcher
                            // coroutine.
                            enqueue(LateStopCompleted(stopId))
                        }
                    }
                    log(Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT) {
                        "Timed out after ${stopBarrierTimeoutMs}ms waiting for stop barrier; lifecycle remains " +
                            lifecycleController.state.value
                    }
                    return StopBarrierResult.NotReached(lifecycleController.state.value)
                }
            }
            val reachedState = lifecycleController.state.value
            // Only Stopped or Idle count as safe to restart from. Any other state defers the
            // restart.
            if (reachedState !is StoppedState && reachedState !is IdleState) {
                return StopBarrierResult.NotReached(reachedState)
            }
            if (!stopSucceeded) {
                log(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                    "Session stop reported errors after reaching a safe terminal state"
                }
            }
            return StopBarrierResultNone
        } catch (error: Exception) {
            log(Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT) {
                "Error reaching foreground stop barrier: ${error.message}"
            }
            return StopBarrierResult.NotReached(lifecycleController.state.value)
        }
    }

    private fun takeStartRequest(command: QueuedSessionStart): PendingStartRequest {
        stateLock.withLock {
            // activeRequest is cleared only when it is this very instance (identity, not
            // equality), so a different active request is left untouched.
            if (activeRequest === command) {
                activeRequest = null
            }
            return command.storage
        }
    }

    internal fun enqueue(command: VisibilityEvent): ChannelResult<Unit> {
        stateLock.withLock {
            // Every send clears activeRequest first, under the same lock that takeStartRequest
            // uses.
            activeRequest = null
            return transitionChannel.trySend(command)
        }
    }

    private fun tryStartPending() {
        // Checks run in this order: foreground, no transition in flight, then a restartable state
        // (Idle, Stopped or FailedResult). After that, an explicit pendingStart beats the recovery
        // start.
        if (visibility != ProcessVisibility.FOREGROUND) return
        if (pendingTransitionId != null) return
        val current = lifecycleController.state.value
        if (current !is IdleState && current !is StoppedState && current !is FailedResult)
            return
        val request = pendingStart
        if (request != null) {
            pendingStart = null
            startSession(request, false)
            return
        }
        // The recovery start uses the DisabledState trigger with retryWhenBusy set. It is skipped
        // while settings report stopping, which leaves stopPending set for a later try.
        if (stopPending && !settings.stopping) {
            stopPending = false
            startSession(PendingStartRequest(DisabledState.instance, false, null), true)
        }
    }

    fun enqueueVisibility(visibility: ProcessVisibility, timestamp: Long) {
        if (enqueue(VisibilityChangedEvent(visibility, timestamp)).isFailure) {
            log(Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT) {
                "Failed to enqueue process visibility transition: $visibility"
            }
        }
    }

    private fun onSessionStart(request: PendingStartRequest) {
        val s = lifecycleController.state.value
        val hasTransition = pendingTransitionId != null
        // Branch order matters. While a transition runs, only a DefaultStopPolicy trigger survives, and
        // it is always deferred. The EXECUTE branch requires no transition, so a sentinel reaches
        // its own DEFER branch.
        val decision = when {
            hasTransition && request.trigger !is DefaultStopPolicy -> SessionStartDecision.REJECT
            s is Stopping -> SessionStartDecision.DEFER
            // Example: with no transition, foreground visibility and a Stopped state, a request
            // reaches EXECUTE. The same request while Stopping is only deferred. In any other
            // state, a trigger that is not DefaultStopPolicy is rejected.
            visibility != ProcessVisibility.FOREGROUND -> SessionStartDecision.DEFER
            (s is IdleState || s is StoppedState || s is FailedResult) && !hasTransition ->
                SessionStartDecision.EXECUTE
            request.trigger is DefaultStopPolicy -> SessionStartDecision.DEFER
            else -> SessionStartDecision.REJECT
        }
        when (decision) {
            SessionStartDecision.EXECUTE -> {
                // EXECUTE also goes through setPendingStart, so a held higher-priority request can
                // win, and that one is what tryStartPending starts.
                setPendingStart(request)
                tryStartPending()
            }

            SessionStartDecision.DEFER -> setPendingStart(request)

            SessionStartDecision.REJECT -> log(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                "Ignoring stale session start ${request.trigger}; visibility=$visibility state=${lifecycleController.state.value}"
            }
        }
    }

    private fun onLateStopComplete(stopId: String) {
        // Ignores completions for a stop that is no longer tracked, for example one cleared by a
        // consumed start that supersedes recovery.
        if (pendingStopId != stopId) return
        pendingStopId = null
        val s = lifecycleController.state.value
        when (s) {
            is StoppedState, is IdleState -> {
                // If settings still report stopping, the owed restart is dropped. Otherwise it is
                // marked as owed and attempted at once when in the foreground.
                if (settings.stopping) {
                    stopPending = false
                } else {
                    stopPending = true
                    if (visibility == ProcessVisibility.FOREGROUND) tryStartPending()
                }
            }

            else -> log(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                "Late stop completion for $stopId did not reach a safe terminal state: $s"
            }
        }
    }

    private fun onTransitionResult(result: StartExecutionFinished) {
        // Results from older transitions are ignored, so a stale result cannot clear the id of a
        // newer start.
        if (pendingTransitionId != result.token) return
        pendingTransitionId = null
        if (result.outcome == SessionStartOutcome.CONSUMED) {
            if (result.supersedesRecovery) {
                pendingStopId = null
                stopPending = false
            }
            tryStartPending()
            return
        }
        // Example: a RETRY_WHEN_READY result without automaticResume stores its request back and
        // retries immediately. Any other non-consumed outcome stores the request and waits for a
        // later command. An automatic resume is not stored again, but the raised stopPending leads
        // tryStartPending to issue a recovery start.
        if (result.automaticResume || result.supersedesRecovery) stopPending = true
        if (!result.automaticResume) setPendingStart(result.request)
        if (result.outcome != SessionStartOutcome.RETRY_WHEN_READY) return
        tryStartPending()
    }

    private fun setPendingStart(request: PendingStartRequest) {
        val existing = pendingStart
        if (existing != null) {
            val existingRequestPriority =
                existing.trigger is ActivityStartRequest || existing.trigger is DefaultStopPolicy
            val incomingRequestPriority =
                request.trigger is ActivityStartRequest || request.trigger is DefaultStopPolicy
            // ActivityStartRequest and DefaultStopPolicy triggers outrank others. A lower-priority request
            // never replaces them, while an equal or higher one replaces the existing request.
            val shouldKeepExisting = existingRequestPriority && !incomingRequestPriority
            // Example: an existing ActivityStartRequest facing an incoming DisabledState trigger
            // is kept. An existing DisabledState request facing an incoming ActivityStartRequest
            // is replaced.
            if (shouldKeepExisting) {
                log(Verbose.LogLevel.INFO, Verbose.LogTag.SESSION) {
                    "Keeping explicit pending start ${existing.trigger}; ignoring lower-priority ${request.trigger}"
                }
                return
            }
        }
        pendingStart = request
    }

    private fun startSession(request: PendingStartRequest, retryWhenBusy: Boolean) {
        // The counter is pre-incremented, so ids start at 1 and each start gets a fresh one.
        val transitionId = ++transitionCounter
        val current = lifecycleController.state.value
        val requiresStop = current is StoppedState || current is IdleState
        // Because && binds tighter than ||, this reads retryWhenBusy || stopPending ||
        // (requiresStop && pendingStopId != null). Example: a plain start in Stopped state while
        // late stop "a" is still outstanding counts as handling that stop and clears stopPending.
        val stopHandled = retryWhenBusy || stopPending || requiresStop && pendingStopId != null
        if (stopHandled) stopPending = false
        // The id is set before the launch, so commands processed meanwhile already see a
        // transition in flight.
        pendingTransitionId = transitionId
        scope.launch {
            sessionStartTask(request, transitionId, retryWhenBusy, stopHandled)
        }
    }

    /**
     * The message lambda is built only when both verbose and debug flags are on. Any exception
     * while building or writing it is printed, not propagated.
     */
    private inline fun log(level: Verbose.LogLevel, tag: Verbose.LogTag, message: () -> String) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(message(), level, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * NotReached carries the state observed when the barrier gave up; StopBarrierResultNone is the
     * only success value.
     */
    private sealed interface StopBarrierResult {
        class NotReached(val state: SessionLifecycleState) : StopBarrierResult
    }

    private object StopBarrierResultNone : StopBarrierResult
}

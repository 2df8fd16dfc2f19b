/*
 * Cancels a session on request and returns one outcome for it. cancelSession resolves the session
 * id and takes that id's mutex while decideCancel validates the request, picks a reason and marks
 * the session CANCELLING. After the mutex is released, dispatchCancel runs the branch for the
 * LabelSource subtype that was resolved, and each branch ends in finishCancelled, finishFailed or
 * finishStop. Per-session state lives in sessionStates, whose entries setSessionState replaces
 * under stateLock while keeping the same mutex and stateFlow. Reaching CANCELLED or FAILED starts
 * the cleanup watchdog, and at most one watchdog job is alive at a time.
 */
package app.session

import android.content.Context
import android.support.v4.media.session.SessionPaths
import app.events.EventSink
import app.probe.ProbeInstaller
import com.uxcam.screenaction.log.Verbose
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * The two suppliers are invoked each time a handle is needed, and their results are cast to
 * SessionManager, StopGateway or SessionStopper. When orchestrator is null, the upload manager
 * notification and the CacheTask scheduling are both skipped.
 */
class CancelGateway(
	context: Context,
	sessionState: SessionState3,
	private val orchestrator: UploadManager?,
	private val verifierSupplier: ScreenActionSupplier,
    private val stopperSupplier: ScreenActionSupplier,
	private val eventSink: EventSink,
	private val sessionManager: SessionLifecycle

) {

	/**
	 * Keyed by local session id. setSessionState replaces entries instead of mutating them, but it
	 * carries the mutex and stateFlow over, so a coroutine holding the old entry's mutex still
	 * guards the new entry.
	 */
	internal val sessionStates = ConcurrentHashMap<String, SessionCancelEntry>()
	/**
	 * Serialises the read-copy-replace in setSessionState, which runs both with and without a
	 * session mutex held.
	 */
	private val stateLock = ReentrantLock()
	/**
	 * Stops two sessions that end at the same moment from each launching a watchdog.
	 */
	internal val watchdogLock = ReentrantLock()
	/**
	 * The SupervisorJob keeps a failing watchdog from cancelling the scope, so later
	 * ensureWatchdog calls can still launch.
	 */
	private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
	@Volatile
	internal var watchdogJob: Job? = null



	/**
	 * Public entrypoint to manually cancel a session, by default the current one.
	 * A request for a session whose cancel is already in progress returns AlreadyInProgress.
	 */
	suspend fun cancelSession(request : CancelRequest, reason : CancelReason? = null, sessionId : String? = null): SessionOutcome {

		// With no explicit id and no current session, the id is empty. An entry for it is still
		// created below, and decideCancel turns it into a NO_ACTIVE_SESSION skip.
		val localId : String = sessionId ?: sessionManager.stateStore.value.id ?: ""

		val markerByLocalId = sessionStates.getOrPut(localId) { SessionCancelEntry() }
	    // The mutex is held only while the decision is made, and dispatch runs after it is
	    // released. A second caller for the same id therefore sees CANCELLING and gets
	    // AlreadyInProgress instead of waiting for the first cancel to finish.
	    val resolvedMarker: AbstractMarker = markerByLocalId.mutex.withLock { decideCancel(localId, request, reason) }


        // Handle the result
        when (resolvedMarker) {
            is SkipResult ->{
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal("[CANCEL_GATEWAY] Cancel skipped: ${resolvedMarker.result.reason}", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                    } catch (debugError: Exception) {
                        debugError.printStackTrace()
                    }
                }
                // The skip event carries the enum name of the SkipCause, for example
                // ALREADY_CANCELLED.
                eventSink.logSessionCancelEvent(SkippedEvent(resolvedMarker.result.reason.name))
                return resolvedMarker.result
            }

            is AlreadyInProgressById -> {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal("[CANCEL_GATEWAY] Cancel already in progress for session ${resolvedMarker.localId}", Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION)
                    } catch (debugError: Exception) {
                        debugError.printStackTrace()
                    }
                }
                // A failure while logging this event is swallowed, and the caller still gets
                // AlreadyInProgress.
                try {
                    eventSink.logSessionCancelEvent(AlreadyInProgressSession(resolvedMarker.localId))
                } catch (e: Exception) {
                }
                return AlreadyInProgress(resolvedMarker.localId)
            }

            is CancelInProgress -> {
                try {
                    if (Verbose.verboseEnabled) {
                        try {
                            Verbose.logInternal("[CANCEL_GATEWAY] Cancelling session: local=${resolvedMarker.localSessionId}, backend=${resolvedMarker.result.title}, reason=${resolvedMarker.reason}", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                        } catch (debugError: Exception) {
                            debugError.printStackTrace()
                        }
                    }
                    eventSink.logSessionCancelEvent(SessionRequested(resolvedMarker.reason, request, resolvedMarker.localSessionId))

                    // Single dispatch, single outcome
                    dispatchCancel(resolvedMarker.localSessionId, resolvedMarker.reason, resolvedMarker.result, resolvedMarker.timestamp)
                    // Stop paths that finishStop recorded as FAILED report Failure, and every
                    // other path that returns without throwing reports CancelSuccess.
                    if (sessionStates[resolvedMarker.localSessionId]?.state == SessionState.FAILED) {
                        return Failure("Stop did not complete for cancelled session")
                    }
                    return CancelSuccess(resolvedMarker.localSessionId, resolvedMarker.reason)
                }
                catch (t: Exception) {
                    // Any exception from dispatch ends here. That includes an upload manager
                    // failure rethrown by getOrThrow and a failed cast of a supplier result. The
                    // session is marked FAILED with notify set before Failure is returned.
                    val msg = t.message ?: "Unknown error"
                    finishFailed(resolvedMarker.localSessionId, resolvedMarker.result.title, resolvedMarker.reason, msg, notify = true)
                    return Failure(t.message ?: "Unknown error")
                }
            }
        }
	}

	// Canonical cancel logic
	private suspend fun decideCancel(localSessionId: String, request : CancelRequest, reason: CancelReason?): AbstractMarker {

        // Gate 0 - basic validation
        if (localSessionId.isEmpty()) return SkipResult(SkippedOutcome(SkipCause.NO_ACTIVE_SESSION))

        // Gate - early return for concurrency
        val currentSessionState = sessionStates[localSessionId]?.state ?: SessionState.IDLE
        if (currentSessionState == SessionState.CANCELLING) return AlreadyInProgressById(localSessionId)
		val currentSessionId = sessionManager.stateStore.value.id
		// ALREADY_CANCELLED is returned here only when the id is also the current session. A
		// cancelled id that is not current falls through to resolveOfflineSession.
		if (currentSessionId == localSessionId && (sessionStates[localSessionId]?.state ?: SessionState.IDLE) == SessionState.CANCELLED) {
			return SkipResult(SkippedOutcome(SkipCause.ALREADY_CANCELLED))
		}

		// Gate - derive reason from request
        val drivenReason : CancelReason = when(request) {

            is ApiCallRequest ->          CancelReason.API_CALL
            is DataFilterRequest ->       CancelReason.DATA_FILTER
            is BackgroundRequest ->       CancelReason.ALREADY_IN_BACKGROUND
            is TechFaultRequest ->        CancelReason.TECH_FAULT

        }

        // An explicit reason overrides the one derived from the request. For example, an
        // ApiCallRequest with reason DATA_FILTER is cancelled as DATA_FILTER.
        val finalReason = reason ?: drivenReason

		// Resolve the canonical low-level path
		val resolved = resolveOfflineSession(localSessionId, finalReason)
		return when (resolved) {
			is NoOpAlreadyCancelled -> SkipResult(SkippedOutcome(SkipCause.ALREADY_CANCELLED))
			is NotFoundLabel -> SkipResult(SkippedOutcome(SkipCause.NO_ACTIVE_SESSION))
			else -> {
				// State is set before returning so the mutex is still held when it changes.
				setSessionState(localSessionId, SessionState.CANCELLING)
				// This timestamp is the start point for durationMs in finishCancelled.
				CancelInProgress(localSessionId, finalReason, resolved, System.currentTimeMillis())
			}
		}
	}

	// Try to determine backend id (if known) and delegate to underlying resolver
	private suspend fun resolveOfflineSession(localSessionId: String, reason: CancelReason): LabelSource {

        val currentSessionId = sessionManager.stateStore.value.id
		// For the current session, sessionManager.requestVerification supplies the LabelSource
		// that decides the dispatch branch.
		if (currentSessionId != null && (currentSessionId == localSessionId)) {
			val isActive = sessionManager.requestVerification(localSessionId, reason.kind)
			return isActive
		} else {
			// Any id that is not the current session always resolves to OfflineCancel, with a
			// backend id if one can be found.
			var backendId: String? = null
			try {

                val currentSessionId = sessionManager.stateStore.value.id
				if (currentSessionId != null && currentSessionId == localSessionId) {
					val stored = sessionManager.snapshot()?.backendSessionId
					backendId = if (!stored.isNullOrEmpty()) stored else null
				}
				if (backendId == null) {
					// Falls back to a file named after the local id under the root directory.
					// Empty content gives null.
					backendId = SessionUtils.readFileToString(File(SessionPaths.rootDirectory(true), localSessionId)).takeIf { it.length > 0 }
				}
			} catch (ignored: Exception) {}
			return OfflineCancel(localSessionId, backendId)
		}
	}

	// Dispatch the low-level cancel based on classification
	private suspend fun dispatchCancel(
		localSessionId : String,
		reason : CancelReason,
		resolved : LabelSource,
		timestamp : Long
	) {


        // Notify upload manager; a failure is rethrown below
		val updateUploadManager = runCatching { orchestrator?.uploader?.cancelSession(localSessionId, reason.kind, resolved.title) }
        // The upload manager is notified once, before the branch runs. Its failure surfaces only
        // through getOrThrow in each branch. In the verification, stop and join branches that
        // check comes after the abort or stop has already run.
        when (resolved) {
            // Offline cancellation
            is OfflineCancel -> {
                // For offline cancels, a notification failure is rethrown before any local state
                // changes.
                updateUploadManager.getOrThrow() // Rethrow if the upload manager notification failed

                // Notify the dispatcher
                notifyOrchestrator(localSessionId, reason)


                // Finish locally
                finishCancelled(localSessionId, resolved.backendSessionId, reason, timestamp)
                logCancelOutcome(resolved)
            }


            // Pre-service cancellation - abort a running verification if requested
            is PreServiceCancel -> {

                if (resolved.requiresVerificationAbort) {

                    val handle = verifierSupplier.invoke()

                    if (handle != null) {
                        // A handle of another type throws ClassCastException here, which
                        // cancelSession turns into Failure.
                        val verifier = handle as SessionManager


                        val sessionFlow = verifier.sessionLifecycle.stateStore.value
                        // The abort is launched only while the verifier reports VerifyingState. It
                        // runs on the verifier's own scope and is not awaited, so dispatch
                        // continues before it finishes.
                        if(sessionFlow is VerifyingState) {
                            verifier.asyncScope.launch { MultiStepCoroutine(2, suspend { verifier.abort() }, "cancel verification").run() }
                        }

                    }
                    if (Verbose.verboseEnabled) {
                        try {
                            Verbose.logInternal("[CANCEL_GATEWAY] Cancelled verification", Verbose.LogLevel.DEBUG, Verbose.LogTag.SESSION)
                        } catch (debugError: Exception) {
                            debugError.printStackTrace()
                        }
                    }
                }

                // Rethrow if the upload manager notification failed
                updateUploadManager.getOrThrow()

                // Update state machine and check for pending session promotion
                val outcome = sessionManager.cancelCompleted(localSessionId)
                // A non-null outcome means a pending session was promoted. Here that fact is only
                // logged.
                if (outcome != null) {

                    if (Verbose.verboseEnabled) {
                        try {
                            Verbose.logInternal("[CANCEL_GATEWAY] Pre-service cancel freed slot, pending session ${outcome} promoted to Verifying", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                        } catch (debugError: Exception) {
                            debugError.printStackTrace()
                        }
                    }
                }

                notifyOrchestrator(localSessionId, reason)
                finishCancelled(localSessionId, resolved.title, reason, timestamp)

                logCancelOutcome(resolved)
            }

            // Started / active cancellation
            is StartOrRunningCancel -> {


                // False from the stop becomes FAILED in finishStop instead of an exception.
                val stopSuccess = runStopGateway(resolved)
                updateUploadManager.getOrThrow()
                finishStop(stopSuccess, localSessionId, resolved.title, reason, timestamp, resolved)
            }

            // Join an existing stop
            is JoinExistingStop -> {
                // A missing gate gives ok = false, so finishStop records FAILED.
                val gate = stopperSupplier.invoke() as StopGateway?
                val ok = gate?.completeStop(localSessionId) ?: false
                updateUploadManager.getOrThrow()
                finishStop(ok, localSessionId, resolved.title, reason, timestamp, resolved)
            }

            else -> {}
        }
	}

	/**
	 * Returns false when no gate is supplied or the stop plan throws, and returns the stopper's
	 * own result otherwise.
	 */
	suspend fun runStopGateway(resolved: StartOrRunningCancel): Boolean {

        val gate = stopperSupplier.invoke() as StopGateway?
        if (gate == null) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal("[CANCEL_GATEWAY] stopGateway unavailable for ${resolved.localSessionId}", Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION)
                } catch (debugError: Exception) {
                    debugError.printStackTrace()
                }
            }
            return false
        }

		// Request stop via canonical entry with cancel-specific plan: no upload
		return try {
			
			// The plan is built for cancel, and the log below records that no upload follows.
			val plan = StopServiceEvent(resolved.sessionContext, true, "", true)
			// The cast is inside the try, so a gate that is not a SessionStopper yields false
			// instead of an exception.
			val ok = (gate as SessionStopper).executeStopPlan(resolved.localSessionId, plan)
			if (Verbose.verboseEnabled) {
				try {
					Verbose.logInternal("[CANCEL_GATEWAY] Stop completed for session ${resolved.localSessionId}, success=$ok (no upload)", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
				} catch (debugError: Exception) {
					debugError.printStackTrace()
				}
			}
			ok
		} catch (t: Exception) {
			if (Verbose.verboseEnabled) {
				try {
					Verbose.logInternal("[CANCEL_GATEWAY] Failed to execute cancel-stop: ${t.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION)
				} catch (debugError: Exception) {
					debugError.printStackTrace()
				}
			}
			false
		}
	}

	private suspend fun finishCancelled(localSessionId: String, backendSessionId: String?, reason: CancelReason, timestamp: Long) {

		val entry = sessionStates.getOrPut(localSessionId) { SessionCancelEntry() }
		// The session mutex is free again because cancelSession released it after decideCancel,
		// and getOrPut reuses the existing entry.
		entry.mutex.withLock { setSessionState(localSessionId, SessionState.CANCELLED) }


		// Measured from the decision in decideCancel, so it covers dispatch and stop time.
		val durationMs = System.currentTimeMillis() - timestamp
		eventSink.logSessionCancelEvent(SessionSucceeded(localSessionId, backendSessionId, reason, durationMs))
	}

	private suspend fun finishFailed(localSessionId: String, backendSessionId: String?, reason: CancelReason, error: String, notify: Boolean) {

		val entry = sessionStates.getOrPut(localSessionId) { SessionCancelEntry() }
		// Uses the same locking as finishCancelled. cancelSession reads the resulting FAILED state
		// to choose between Failure and CancelSuccess.
		entry.mutex.withLock { setSessionState(localSessionId, SessionState.FAILED) }


		eventSink.logSessionCancelEvent(FailedSession(localSessionId, backendSessionId, reason, error, notify))
	}

	private suspend fun finishStop(success: Boolean, localSessionId: String, backendSessionId: String?, reason: CancelReason, timestamp: Long, resolved: LabelSource) {

		// Only a successful stop notifies the orchestrator and records CANCELLED.
		if (success) {
			if (Verbose.verboseEnabled) {
				try {
					Verbose.logInternal("[CANCEL_GATEWAY] Stop completed successfully for session $localSessionId", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
				} catch (debugError: Exception) {
					debugError.printStackTrace()
				}
			}

			notifyOrchestrator(localSessionId, reason)
			finishCancelled(localSessionId, backendSessionId, reason, timestamp)
		} else {
			finishFailed(localSessionId, backendSessionId, reason, "Stop did not complete for cancelled session", notify = true)
		}
		// The cancel path is logged whether the stop succeeded or not.
		logCancelOutcome(resolved)
	}

	internal fun ensureWatchdog() {
		watchdogLock.lock()
		try {
			val job = watchdogJob
			// A job that has finished is replaced, and a live one is kept.
			if (job != null && job.isActive) return
			watchdogJob = scope.launch { cleanupCompletedSessions() }
		} finally {
			watchdogLock.unlock()
		}
	}

	private fun notifyOrchestrator(localSessionId: String, reason: CancelReason) {
		// The cache task is handed to the orchestrator's scheduler.
		orchestrator?.let { orc ->
			orc.scheduler.execute(CacheTask(orc, localSessionId, 2))
		}
		if (Verbose.verboseEnabled) {
			try {
				Verbose.logInternal("[CANCEL_GATEWAY] Notified orchestrator of cancel for local=$localSessionId", Verbose.LogLevel.DEBUG, Verbose.LogTag.SESSION)
			} catch (debugError: Exception) {
				debugError.printStackTrace()
			}
		}
	}

	private fun setSessionState(localSessionId: String, state: SessionState) {
		val isTerminal = state == SessionState.CANCELLED || state == SessionState.FAILED
		try {
			stateLock.lock()
			try {
				// If the id has no entry, a fresh entry with its own mutex is created.
				val entry = sessionStates[localSessionId] ?: SessionCancelEntry()
				// The stateFlow is written before the map entry is replaced, so observers of the
				// flow see the new state first.
				entry.stateFlow.value = state
				// The end time is recorded only for CANCELLED and FAILED and is null for
				// CANCELLING.
				val endedAt: Long? = if (isTerminal) System.currentTimeMillis() else null
				val updated = SessionCancelEntry(state, entry.mutex, entry.stateFlow, endedAt)
				sessionStates[localSessionId] = updated
			} finally {
				stateLock.unlock()
			}
			// Called after stateLock is released, so watchdogLock is never taken while stateLock
			// is held.
			if (isTerminal) ensureWatchdog()
		} catch (e: Exception) {
			if (Verbose.verboseEnabled) {
				try {
					Verbose.logInternal("[CANCEL_GATEWAY] Error updating state for session $localSessionId: ${e.message}", Verbose.LogLevel.ERROR, Verbose.LogTag.SESSION)
				} catch (debugError: Exception) {
					debugError.printStackTrace()
				}
			}
		}
	}

	private fun logCancelOutcome(resolved: LabelSource) {
		// Used as an expression over LabelSource, this when ends in else, which is NotFoundLabel.
		// A new subtype needs a branch here.
		val type = when (resolved) {
			is OfflineCancel -> "OfflineSession"
			is PreServiceCancel -> "PreServiceSession"
			is StartOrRunningCancel -> "ActiveSession"
			is JoinExistingStop -> "JoinExistingStop"
			is NoOpAlreadyCancelled -> "AlreadyCancelled"
			else -> "NotFound"
		}
		if (Verbose.verboseEnabled) {
			try {
				// The log shows subtitle as the local id and title as the backend id.
				Verbose.logInternal("[CANCEL_GATEWAY] Cancel path: $type (local=${resolved.subtitle}, backend=${resolved.title})", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
			} catch (debugError: Exception) {
				debugError.printStackTrace()
			}
		}
	}
}

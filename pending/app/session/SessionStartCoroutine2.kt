/*
 * Starts a session once verification has finished, as a suspend function of a coroutine scope. It
 * first claims the verification for this context through the session registry, clears the waiting
 * flag and notifies the controller. It then runs the context phase on the caller's dispatcher and
 * the activity phase on the main dispatcher. Between the steps it checks that the registry still
 * lists the session as active, because each phase suspends and a stop can arrive meanwhile. Any
 * phase failure or thrown exception is passed to handleFailure, while coroutine cancellation is
 * rethrown.
 */
package app.session

import android.app.Activity
import com.uxcam.screenaction.log.Verbose
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a session start after verification: the context phase, then the activity phase on the main thread.
 */
class SessionStartCoroutine2(
    private val activity: Activity,
    private val context: SessionContext,
    private val controller: SessionController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A false result returns at once, before awaitingVerification or
            // onVerificationComplete are touched, so a completion the registry rejects changes no
            // controller state.
            if (!controller.sessionRegistry.markVerified(context)) {
                val tag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[SESSION_START] Ignoring stale verification completion for ${context.id}",
                            Verbose.LogLevel.WARNING,
                            tag
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                return
            }
            // Reached only after the registry accepted this context, so the flag is cleared for
            // the session that is actually verified.
            controller.state.awaitingVerification = false
            SessionController.onVerificationComplete(controller)
            // The session can be cancelled while verification is pending; in that case the context
            // phase is never started and the registry entry is not released here.
            if (!controller.sessionRegistry.isActive(context.id)) {
                val tag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[SESSION_START] Session ${context.id} was cancelled before context phase",
                            Verbose.LogLevel.DEBUG,
                            tag
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                return
            }
            // PhaseCompleted falls through, PhaseCancelled returns silently and InitFailure goes
            // to handleFailure. Any other result matches neither branch and also continues to the
            // activity phase.
            val contextResult = SessionController.runContextPhase(context, controller)
            if (contextResult != PhaseCompleted) {
                if (contextResult == PhaseCancelled) {
                    return
                }
                if (contextResult is InitFailure) {
                    SessionController.handleFailure(controller, context, contextResult)
                    return
                }
            }
            // Checked again because the context phase suspends and the session may have been
            // stopped while it ran.
            if (!controller.sessionRegistry.isActive(context.id)) {
                val tag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[SESSION_START] Session ${context.id} was cancelled after context phase",
                            Verbose.LogLevel.DEBUG,
                            tag
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                return
            }
            // The activity phase runs on Dispatchers.Main and this coroutine suspends until it
            // returns a result.
            val activityResult = withContext(
                Dispatchers.Main,
                ActivityPhaseStep(activity, context, controller, null)
            )
            // sdkActive is cleared before handleFailure runs, so the failure handling already sees
            // the SDK as inactive.
            if (activityResult is InitFailure) {
                controller.state.sdkActive.set(false)
                SessionController.handleFailure(controller, context, activityResult)
                return
            }
            // Every result other than InitFailure and PhaseCancelled returns here, including a
            // normal run. Only a cancelled activity phase reaches the cleanup and the release
            // below.
            if (activityResult != PhaseCancelled) {
                return
            }
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[SESSION_START] Activity phase did not reach running for ${context.id}; likely superseded by stop/cancel",
                        Verbose.LogLevel.WARNING,
                        tag
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            // Only clear the active flag when no newer session has taken over
            val currentSessionId = controller.sessionRegistry.currentSession.value.sessionId
            // For example, with context.id "A" and a current session id of "B", sdkActive stays
            // set; with a null, empty or "A" id it is cleared.
            if (currentSessionId == null || currentSessionId.length == 0 || currentSessionId == context.id) {
                controller.state.sdkActive.set(false)
            } else {
                val supersededTag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[SESSION_START] Preserving sdkActive because session ${context.id} was superseded by $currentSessionId",
                            Verbose.LogLevel.DEBUG,
                            supersededTag
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
            // The release runs in both branches above, so the registry entry for this context is
            // freed whether or not sdkActive was cleared.
            controller.sessionRegistry.release(context.id)
        } catch (th: CancellationException) {
            // Rethrown so cancellation propagates normally; otherwise the generic Exception branch
            // below would catch it and report it as an initialization failure.
            throw th
        } catch (e: Exception) {
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Failed to initialize session: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        tag
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            // When the exception carries no message, the failure uses the fixed text "Session
            // initialization failed" and keeps the exception as its cause.
            SessionController.handleFailure(
                controller,
                context,
                InitFailure(e.message ?: "Session initialization failed", e)
            )
        }
    }
}

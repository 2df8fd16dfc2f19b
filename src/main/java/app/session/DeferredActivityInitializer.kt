/*
 * Runs a session's deferred activity phase as a coroutine block and turns its outcome into session
 * actions. The phase runs on the main dispatcher. handleOutcome then ignores completion, sends a
 * superseded phase to stuck-start recovery, and cancels the session on an instrumentation failure.
 * Other exceptions are wrapped and cancel the session the same way.
 */
package app.session

import android.app.Activity
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements the suspend function type, so an instance can be passed directly as a coroutine
 * block.
 */
internal class DeferredActivityInitializer(
    private val verifier: SessionController,
    private val session: SessionContext,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    /** The form the deferred-start callback launches: activity first, then session and verifier. */
    constructor(activity: Activity, session: SessionContext, verifier: SessionController, completion: Continuation<*>?) :
        this(verifier, session, activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val result = withContext(Dispatchers.Main) {
                verifier.runActivityPhase(session, activity)
            }
            handleOutcome(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val failure = InstrumentationFailure(
                e.message ?: "Deferred activity initialization failed",
                e,
            )
            SessionController.cancelSessionWithFault(verifier, session, failure)
        }
    }

    private suspend fun handleOutcome(result: PhaseResult) {
        when (result) {
            PhaseCompleted -> return
            // A superseded phase goes to stuck-start recovery, not to cancelSessionWithFault.
            PhaseAborted -> {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[SESSION_START] Deferred activity phase superseded for ${session.localSessionId}",
                            Verbose.LogLevel.WARNING,
                            Verbose.LogTag.DEFAULT,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                verifier.sessionManager.failStuckServiceStart(session.localSessionId)
            }
            is InstrumentationFailure -> {
                // The initialized flag is cleared before the cancel call, so the state no longer
                // reads as initialized once the session is cancelled.
                verifier.sessionState.initialized.set(false)
                SessionController.cancelSessionWithFault(verifier, session, result)
            }
            else -> {}
        }
    }
}

package app.session

import android.app.Activity
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeferredActivityInitializer(
    private val verifier: SessionController,
    private val session: SessionContext,
    private val activity: Activity,
) {
    suspend fun run() {
        try {
            val result = withContext(Dispatchers.Main) {
                ActivityStartTask(activity, session, verifier).invokeSuspend()
            }
            handleOutcome(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, including one thrown by the recovery inside handleOutcome, is
            // wrapped and sent to the same recovery path.
            val failure = ServiceStartPipeline(
                e.message ?: "Deferred activity initialization failed",
                e,
            )
            verifier.recoverVerifiedSession(session, failure)
        }
    }

    private suspend fun handleOutcome(result: ActivityResult) {
        when (result) {
            PhaseDone -> return
            // A superseded phase goes to stuck-start recovery, not to recoverVerifiedSession.
            FailedResult -> {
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
                verifier.sessionFailureHandler.recoverStuckServiceStart(session.localSessionId)
            }
            is ServiceStartPipeline -> {
                // The queue flag is cleared before recovery runs.
                verifier.sessionState.sessionQueue.set(false)
                verifier.recoverVerifiedSession(session, result)
            }
            else -> {}
        }
    }
}

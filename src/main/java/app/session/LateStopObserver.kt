/*
 * Completes the stop for a session key, then enqueues a late-stop completion on the coordinator,
 * logging an enqueue failure or error only when verbose and debug logging are both on.
 */
package app.session

import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.CancellationException

private suspend fun lateStopObserver(
    verifier: SessionStopper,
    sessionKey: String,
    stopHandler: SessionLifecycleCoordinator
) {
    val tag = Verbose.LogTag.DEFAULT
    try {
        // Complete the stop, then hand the completion to the stop handler.
        verifier.completeStop(sessionKey)

        val type = stopHandler.enqueue(LateStopCompleted(sessionKey))
        // A non-failure enqueue result ends the observer without logging.
        if (!type.isFailure) {
            return
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Failed to enqueue late stop completion for $sessionKey",
                    Verbose.LogLevel.ERROR,
                    tag
                )
            } catch (e: Exception) {
                // Errors from the logger itself are only printed, so logging never throws out of
                // the observer.
                e.printStackTrace()
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels instead of being logged as an
        // error.
        throw e
    } catch (e: Exception) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Failed while observing late stop completion for $sessionKey: ${e.message}",
                    Verbose.LogLevel.ERROR,
                    tag
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}

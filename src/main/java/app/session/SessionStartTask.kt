/*
 * Runs a serialized session start and then queues a StartExecutionFinished message carrying the
 * token, request, flags and outcome. Cancellation is rethrown, so no completion is queued. Any
 * other exception is logged and becomes DEFERRED_UNTIL_SIGNAL.
 */
package app.session

import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.CancellationException

internal suspend fun SessionLifecycleCoordinator.sessionStartTask(
    request: PendingStartRequest,
    token: Long,
    ignoreMinFrames: Boolean,
    reportFailure: Boolean,
) {
    val outcome = try {
        stopOrchestratorStart(request.resolveTrigger(), request.enforcePreconditions)
    } catch (e: CancellationException) {
        throw e
    } catch (error: Exception) {
        Verbose.e({ "Error executing serialized session start: ${error.message}" }, Verbose.LogTag.DEFAULT)
        SessionStartOutcome.DEFERRED_UNTIL_SIGNAL
    }
    submitStartCompletion(token, request, ignoreMinFrames, reportFailure, outcome)
}

private fun SessionLifecycleCoordinator.submitStartCompletion(
    token: Long,
    request: PendingStartRequest,
    ignoreMinFrames: Boolean,
    reportFailure: Boolean,
    outcome: SessionStartOutcome,
) {
    val submission = enqueue(
        StartExecutionFinished(
            token,
            request,
            ignoreMinFrames,
            reportFailure,
            outcome,
        ),
    )
    // A failed enqueue is only logged, and the outcome is then lost without any retry.
    if (submission.isFailure) {
        Verbose.e(
            { "Failed to enqueue session start completion for token=$token" },
            Verbose.LogTag.DEFAULT,
        )
    }
}

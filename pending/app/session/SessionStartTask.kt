package app.session

import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.CancellationException

internal suspend fun SessionLifecycleCoordinator.sessionStartTask(
    request: PendingLifecycleRequest,
    token: Long,
    ignoreMinFrames: Boolean,
    reportFailure: Boolean,
) {
    val outcome = try {
        stopOrchestratorStart(request.trigger(), request.userInitiated)
    } catch (e: CancellationException) {
        throw e
    } catch (error: Exception) {
        Verbose.error("Error executing serialized session start: ${error.message}", Verbose.LogTag.DEFAULT)
        // Other errors still submit a completion, with the start deferred until a signal.
        StartOutcome.DEFERRED_UNTIL_SIGNAL
    }
    submitStartCompletion(token, request, ignoreMinFrames, reportFailure, outcome)
}

private fun SessionLifecycleCoordinator.submitStartCompletion(
    token: Long,
    request: PendingLifecycleRequest,
    ignoreMinFrames: Boolean,
    reportFailure: Boolean,
    outcome: StartOutcome,
) {
    val submission = submitTransition(
        TransitionEvent.StartExecutionFinished(
            token = token,
            startRequest = request,
            ignoreMinFrames = ignoreMinFrames,
            reportFailure = reportFailure,
            outcome = outcome,
        ),
    )
    // A failed enqueue is only logged and is not retried.
    if (submission.isFailure) {
        Verbose.error(
            "Failed to enqueue session start completion for token=$token",
            Verbose.LogTag.DEFAULT,
        )
    }
}

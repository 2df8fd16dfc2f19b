/*
 * Restarts a session by first stopping an active recording or aborting a running verification. It
 * then waits up to 2000 ms for the session to go idle, clears the start flags in sessionState, and
 * dispatches and logs a new session start. Cancellation is rethrown; other exceptions are only
 * logged.
 */
package app.session

import com.uxcam.screenaction.log.Verbose
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

suspend fun SessionController.restartSession() {
    try {
        val sh = sessionHolder.value as SessionManager
        if( sh.sessionLifecycle.state.value is ActivityScreen ){
            if (Verbose.verboseEnabled){
                try {
                    Verbose.logInternal( "[NEW_SESSION] Active session detected -> stopping", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            recorderHolder.value.executeWithDefaultsTask()
        } else if( sh.sessionLifecycle.state.value is VerifyingState ){
            if (Verbose.verboseEnabled){
                try {
                    Verbose.logInternal( "[NEW_SESSION] Verification in progress -> cancelling", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The state is read again because it may have left Verifying since the check above.
            if( sh.sessionLifecycle.state.value is VerifyingState ){
                // The abort runs in a coroutine launched on asyncScope, so this function does not
                // wait for it before starting the idle wait.
                sh.asyncScope.launch { MultiStepCoroutine(2, suspend { sh.abort() }, "cancel verification").run() }
            }
        }
        SessionController.awaitSessionIdle(this, 2000L)
        // The flags are reset after the idle wait and before dispatchSessionStart, which receives
        // the default stop policy and true.
        sessionState.initialized.set(false)
        sessionState.stopping = false
        sessionState.activityRef = null
        sessionState.enabled = false
        dispatchSessionStart(DefaultStopPolicy.INSTANCE, true)
        Sdk.logInfo("[ #event# ]".replace("#event#", "startNewSession"), HashMap<String, Any>())
        if (Verbose.verboseEnabled){
            try {
                Verbose.logInternal( "New Session Start requested", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed by the generic handler below.
        throw e
    } catch (e: Exception) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled){
            try {
                Verbose.logInternal( "Failed to restart session cleanly: ${e.message}", Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}

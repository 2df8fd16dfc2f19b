package app.session

import com.uxcam.screenaction.log.Verbose
import kotlin.coroutines.cancellation.CancellationException

/**
 * Stops an active session or cancels a pending verification, then waits up to 2000 ms and resets
 * flags. Failures other than cancellation are only logged.
 */
suspend fun SessionController.restartSession() {
    try {
        val sh = sessionHolder.value as DefaultSessionHolder
        if( sh.context.sessionStateFlow.value is ActiveState ){
            if (Verbose.verboseEnabled){
                try {
                    Verbose.logInternal( "[NEW_SESSION] Active session detected -> stopping", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            sessionRecorder.value.stop()
        } else if( sh.context.sessionStateFlow.value is RequestState ){
            if (Verbose.verboseEnabled){
                try {
                    Verbose.logInternal( "[NEW_SESSION] Verification in progress -> cancelling", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The state is read again because it may have left RequestState since the check above.
            if( sh.context.sessionStateFlow.value is RequestState ){
                sh.launchSafely("cancel verification") { sh.cancelVerification() }
            }
        }
        // The wait also runs when the session was in neither state.
        waitForStop(2000L)
        sessionFlags.started.set(false)
        sessionFlags.pending = false
        sessionFlags.pendingAction = null
        sessionFlags.active = false
        updateState(NewSessionRequested, true)
        Core.trackInternal("[ #event# ]".replace("#event#", "startNewSession"), HashMap<String, Any>())
        if (Verbose.verboseEnabled){
            try {
                Verbose.logInternal( "New Session Start requested", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed by the generic catch below.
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

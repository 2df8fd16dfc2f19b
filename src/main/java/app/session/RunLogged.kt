package app.session

import com.uxcam.screenaction.log.Verbose

/**
 * Runs [block]; a failure is logged under [label] (when verbose and debug logging are on) and
 * dropped, so a follow-up step cannot fail the coroutine it runs in. A cancellation is rethrown.
 */
internal suspend inline fun runLogged(label: String, block: suspend () -> Unit) {
    try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal("Failed to $label: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
    }
}

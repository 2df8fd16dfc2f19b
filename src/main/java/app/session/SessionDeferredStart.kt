/*
 * Forwards a session start request to the session's starter, or answers DEFERRED_UNTIL_SIGNAL
 * while no starter has been set yet.
 */
package app.session

import com.uxcam.screenaction.log.Verbose

class SessionDeferredStart(
    private val session: SessionComponents
) : suspend (SessionTrigger?, Boolean) -> SessionStartOutcome {
    override suspend fun invoke(trigger: SessionTrigger?, force: Boolean): SessionStartOutcome {
        // Read once into a local, so the null check and the call use the same starter instance.
        val starter = session.starter
        if (starter == null) {
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Session start deferred because starter initialization is incomplete",
                        Verbose.LogLevel.ERROR,
                        tag
                    )
                } catch (exception1: java.lang.Exception) {
                    exception1.printStackTrace()
                }
            }
            return SessionStartOutcome.DEFERRED_UNTIL_SIGNAL
        }
        // The force flag is passed through unchanged, and the starter's outcome is returned as is.
        return starter.startSession(trigger!!, force)
    }
}

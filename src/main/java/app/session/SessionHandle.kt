package app.session

/** Starts sessions for a trigger; SessionManager is the one that verifies and builds them. */
interface SessionHandle {
    suspend fun start(trigger: SessionTrigger): StartOutcome
}

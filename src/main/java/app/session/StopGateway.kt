package app.session

/**
 * Entry through which a cancel joins a stop already running for a session.
 */
interface StopGateway {
    /** Waits for the stop of [sessionId] (the running stop when null) and returns its result. */
    suspend fun completeStop(sessionId: String?): Boolean
}

package app.session

/**
 * Stop decision for a caller that arrives while a stop of [sessionId] is already running: it
 * joins that stop instead of starting another.
 */
class JoinResult(val sessionId: String, val crashed: Boolean) : SessionEvent()

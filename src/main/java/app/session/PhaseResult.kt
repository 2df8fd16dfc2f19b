package app.session

/**
 * How a phase of a verified session's start ended: the context phase (its inputs) or the activity
 * phase (the activity and the recording service).
 */
sealed class PhaseResult

/** The phase ran to its end. */
object PhaseCompleted : PhaseResult() {
    override fun toString() = "PhaseCompleted"
}

/** The lifecycle moved on (a stop or another session took over), so the phase gave up. */
object PhaseAborted : PhaseResult() {
    override fun toString() = "PhaseAborted"
}

/** The session was cancelled while the phase waited. */
object PhaseCancelled : PhaseResult() {
    override fun toString() = "PhaseCancelled"
}

/** The phase failed; the session is cancelled as a technical fault. */
class InstrumentationFailure(val message: String, val cause: Throwable? = null) : PhaseResult() {
    override fun toString() = "InstrumentationFailure(message=$message, cause=$cause)"
}

package app.session

/**
 * The executor outcomes that carry nothing: a cancellation that is settled, and one that waits
 * out its cooldown before the next attempt.
 */
object SessionOutcomes {
    @JvmField val CANCELLED: SessionOutcome = Settled("Cancelled")
    @JvmField val COOLDOWN: SessionOutcome = Settled("Cooldown")

    private class Settled(private val name: String) : SessionOutcome() {
        override fun toString() = name
    }
}

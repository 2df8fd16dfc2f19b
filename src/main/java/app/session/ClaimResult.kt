package app.session

/** The result of claiming a session for an upload run under its lock. */
sealed class ClaimResult

/** The session is this run's; token is its entry in SessionRegistry.sessionsById. */
class OwnedClaim(val token: Long) : ClaimResult()

/** The claims that leave the session to someone or something else. */
object ClaimResults {
    @JvmField val CANCELLED: ClaimResult = Refused("CANCELLED")
    @JvmField val UNREADABLE: ClaimResult = Refused("UNREADABLE")
    @JvmField val ALREADY_OWNED: ClaimResult = Refused("ALREADY_OWNED")
    @JvmField val BUDGET_EXHAUSTED: ClaimResult = Refused("BUDGET_EXHAUSTED")
    @JvmField val NOT_PERSISTED: ClaimResult = Refused("NOT_PERSISTED")

    private class Refused(private val name: String) : ClaimResult() {
        override fun toString() = name
    }
}

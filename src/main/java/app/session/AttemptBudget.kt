package app.session

import java.io.IOException

/**
 * The attempt budget of one executor run for one session. Each debit is written to the
 * session's manifest: one upload attempt, and once per run the re-verification it used.
 */
class AttemptBudget(private val executor: PageUploader, private val sessionId: String) {

    /** Set once the run has re-verified after a 401 or 403. */
    var reverifyUsed = false

    private var reverifyDebited = false

    /**
     * Records one spent attempt. Returns false when the manifest could not be read or written,
     * and then nothing is counted.
     */
    fun persistDebit(): Boolean {
        val countReverify = reverifyUsed && !reverifyDebited
        val persisted = try {
            SessionStore.update(sessionId) { current ->
                current.failureCount += 1
                if (countReverify) current.authorizationRefusals += 1
            }
        } catch (e: IOException) {
            false
        }
        if (persisted && countReverify) reverifyDebited = true
        return persisted
    }
}

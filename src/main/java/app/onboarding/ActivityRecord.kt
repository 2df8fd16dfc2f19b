package app.onboarding

import app.session.SampleBuilder
import app.session.SessionInfo
import app.session.VerifySuccess
import app.session.VerificationManager
import app.session.VerifySession

/**
 * The onboarding step that a recorded session goes through again before upload: its app key is
 * verified once more for the session (with its backend id, or none for a session recorded
 * offline), and the backend id the backend answers with is handed back.
 */
class ActivityRecord(private val verificationManager: VerificationManager) {

    /** The backend session id for [sample] after re-verifying it with [apiKey], or null. */
    suspend fun verify(apiKey: String, sample: SampleBuilder): String? {
        val request = verificationManager.contextBuilder.buildReverifyContext(SessionInfo(sample.backendId))
        val result = VerifySession(request, verificationManager, apiKey).verify()
        return (result as? VerifySuccess)?.verifiedSettings?.sessionId
    }
}

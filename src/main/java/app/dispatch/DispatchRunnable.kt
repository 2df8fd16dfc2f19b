package app.dispatch

import app.session.SessionStorage
import app.session.UploadManager

/**
 * Hands a session whose start was given up (stale or in the background) to the upload side on
 * its scheduler: the recording is finished with the cancel reason code, so the pending record
 * goes out as a cancelled session.
 */
class DispatchRunnable(
    private val uploadManager: UploadManager,
    private val localSessionId: String,
    private val backendSessionId: String?,
    private val reasonCode: Int,
) : Runnable {

    override fun run() {
        val storage = uploadManager.executor.storage as SessionStorage
        storage.finishRecording(localSessionId, reasonCode, backendSessionId)
    }
}

/*
 * Runs a background upload for one session, whose id is read from the input data under
 * KEY_SESSION_ID. A missing or blank id fails at once; otherwise the executor uploads and
 * notifies, and success is returned. If that throws, the executor marks the session if absent;
 * cancellation is then rethrown, other errors give failure.
 */
package com.uxcam.upload.worker

import app.session.PageUploader as SessionUploadExecutor
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.CancellationException

class SessionUploadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    private val executor = SessionUploadExecutor(applicationContext)

    override suspend fun doWork(): Result {
        val sessionId = inputData.getString(KEY_SESSION_ID)

        // isNullOrBlank also smart-casts sessionId to non-null for the executor calls below.
        if (sessionId.isNullOrBlank()) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[WORKER] Missing session_id input", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return Result.failure()
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal("", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return try {
            executor.uploadAndNotify(sessionId)
            Result.success()
        } catch (cancellation: CancellationException) {
            executor.markSessionIfAbsent(sessionId)
            throw cancellation
        } catch (exception: Exception) {
            // Logs only with both verbose and debug flags on; a logging error is printed and never
            // changes the result.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[WORKER] Upload work failed for session $sessionId: ${exception.message}",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            executor.markSessionIfAbsent(sessionId)
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "SessionUploadWorker"
        const val KEY_SESSION_ID = "session_id"
    }
}

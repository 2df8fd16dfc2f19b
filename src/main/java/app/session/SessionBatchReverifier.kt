package app.session

import app.onboarding.ActivityRecord
import com.uxcam.screenaction.log.Verbose
import kotlin.coroutines.cancellation.CancellationException

/**
 * Re-verifies the given sessions that are not yet ready for upload.
 *
 * @param onboardingUseCase Instance to perform verification
 * @param apiKey The API key
 * @param sessionsToReverify Sessions to re-verify
 * @return Map of localSessionId to newly received backendId (only successfully verified sessions)
 */
internal suspend fun SessionBatchReverifier(
    onboardingUseCase: ActivityRecord,
    apiKey: String,
    sessionsToReverify: ArrayList<SampleBuilder>
): Map<String, String> {
    // Holds only sessions whose verify returned a non-empty id, so an empty map means none
    // succeeded.
    val results = mutableMapOf<String, String>()

    // Count sessions that are not ready yet and still need re-verification
    val pendingCount = sessionsToReverify.count { session -> !session.isReady() }

    logVerbose(Verbose.LogLevel.INFO) {
        "Starting batch re-verification: ${pendingCount} sessions with backend ID needing re-verification"
    }

    for (session in sessionsToReverify) {
        // The try wraps each session, so an exception is logged and the loop moves on to the next
        // session.
        try {
            // Skip sessions that are already ready for upload
            if (session.isReady()) {
                logVerbose(Verbose.LogLevel.WARNING) {
                    "Session ${session.localId} is already ready for upload, skipping re-verification"
                }
                continue // Skip - already ready
            }

            // If we reach here, session is not ready
            if (session.isReady()) {
                logVerbose(Verbose.LogLevel.ERROR) {
                    "Session ${session.localId} is neither offline nor needs re-verification - unexpected state!"
                }
                continue // Skip - can't verify
            }

            // Session needs verification - determine specific reason for debug output
            val verificationReason = if (!session.isReady()) {
                "offline (no backend ID)"
            } else {
                "has backend ID '${session.backendId}', needs re-verification"
            }

            logVerbose(Verbose.LogLevel.DEBUG) {
                "Re-verifying session ${session.localId}: $verificationReason"
            }

            val newBackendId = onboardingUseCase.verify(
                apiKey = apiKey,
                sample = session
            )

            // Handle null/empty backendId as failure (no valid verification response)
            if (newBackendId.isNullOrEmpty()) {
                logVerbose(Verbose.LogLevel.WARNING) {
                    "Verification failed for session ${session.localId} (empty or null backend ID)"
                }
                continue
            }

            // Successfully assigned new backendId
            results[session.localId] = newBackendId

            logVerbose(Verbose.LogLevel.INFO) {
                "\u2713 Session ${session.localId} \u2192 backend $newBackendId"
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logVerbose(Verbose.LogLevel.ERROR) {
                " $e: Failed to re-verify session ${session.localId}"
            }
        }
    }

    // The denominator counts skipped and failed sessions too, e.g. 5 sessions with 2 ready and 1
    // failed logs 2/5.
    logVerbose(Verbose.LogLevel.INFO) {
        "Batch re-verification complete: ${results.size}/${sessionsToReverify.size} succeeded"
    }

    // A repeated localSessionId keeps only the last successful backend id.
    return results
}

// Logs through Verbose only when verbose debug logging is enabled; logging failures are printed, not thrown.
private inline fun logVerbose(level: Verbose.LogLevel, message: () -> String) {
    // Both flags must be on, or the message lambda never runs and no string is built.
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            // Since the function is inline, the message is built inside the try, so an exception
            // while building it is printed rather than thrown.
            Verbose.logInternal(message(), level, Verbose.LogTag.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

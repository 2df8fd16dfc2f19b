package app.callbacks

import app.session.ErrorCode
import app.session.ErrorResult
import app.session.ReverifyErrorCode
import app.session.VerifySuccess
import app.session.VerificationManager
import app.session.VerifyContext
import app.session.VerifyResult
import com.uxcam.screenaction.log.Verbose
import java.io.IOException
import org.json.JSONObject

/**
 * Turns the answer to one verification request into a [VerifyResult] and hands it to [callback]:
 * a success with settings and upload tokens, INVALID_APP_KEY when the backend refused the key, or
 * a recoverable NETWORK_ERROR when it could not be reached.
 */
class CaptureTask(
    private val callback: (VerifyResult) -> Unit,
    private val cache: VerificationManager,
    private val context: VerifyContext,
    private val appKey: String,
    private val backendSessionId: String?,
) {

    /**
     * [sentAt] is 0 for a stored response, which is not written back to the cache.
     */
    fun onSuccess(response: JSONObject, sentAt: Long, receivedAt: Long) {
        // A body with status false is the backend's refusal, whatever the HTTP code.
        if (!response.optBoolean("status", true)) {
            onRejected(0, response)
            return
        }
        val data = response.optJSONObject("data")
        val sessionId = data?.optString("sessionId")?.takeIf { it.isNotEmpty() } ?: backendSessionId
        val settings = VerificationManager.parseSettings(sessionId, response)
        if (settings == null || sessionId == null) {
            log("[VERIFY_INVALID_RESPONSE] AppKey=${appKey.take(8)} MissingData=true", Verbose.LogLevel.ERROR)
            callback(
                ErrorResult(
                    message = "INVALID_RESPONSE_MISSING_DATA",
                    reason = ReverifyErrorCode.INVALID_RESPONSE,
                )
            )
            return
        }
        val success = VerifySuccess(
            settings,
            VerificationManager.parseCancelledSession(response),
            VerificationManager.buildVerifyResult(cache, response, context),
            response,
        )
        if (sentAt != 0L) {
            VerificationManager.saveCache(cache, appKey, sessionId, backendSessionId, success)
        }
        log("[VERIFY_SUCCESS] AppKey=${appKey.take(8)} SessionId=$sessionId Duration=${receivedAt - sentAt}ms", Verbose.LogLevel.INFO)
        callback(success)
    }

    /** The backend answered but refused the key; [code] is the HTTP status, 0 when it came in a 2xx body. */
    fun onRejected(code: Int, response: JSONObject?) {
        val message = response?.optString("message")?.takeIf { it.isNotEmpty() } ?: "App key refused (HTTP $code)"
        log("[VERIFY_REJECTED] AppKey=${appKey.take(8)} Code=$code Message=$message", Verbose.LogLevel.ERROR)
        callback(ErrorResult(type = ErrorCode.INVALID_APP_KEY, message = message))
    }

    fun onFailure(e: IOException) {
        log("[VERIFY_NETWORK_ERROR] AppKey=${appKey.take(8)} Error=${e.message}", Verbose.LogLevel.ERROR)
        callback(ErrorResult(type = ErrorCode.NETWORK_ERROR, message = e.message, isRecoverable = true))
    }

    private fun log(message: String, level: Verbose.LogLevel) {
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(message, level, Verbose.LogTag.VERIFY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

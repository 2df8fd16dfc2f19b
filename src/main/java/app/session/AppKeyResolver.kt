/*
 * Resolves a key for a session. A non-blank override is returned directly; otherwise the session
 * is re-verified through VerificationManager and the cancel URL from its upload tokens is
 * returned. Each failure case returns an ActivityRecord constant.
 */
package app.session

import android.content.Context

class AppKeyResolver(private val context: Context) {
    val gatewayLazy = lazy {
        val r = VerificationManager.getInstance(context)
        r
    }

    val clientLazy = lazy {
        val r = VerificationManager.getInstance(context)
        r
    }

    val appKeyProvider: () -> String? = { SessionComponents.getInstance().getTimelineStore().getConfig().appKey }

    suspend fun resolveKey(sid: String?, overrideKey: String?) : Any {
        // The override skips verification, so its result carries false; a verified cancel URL
        // carries true.
        if (overrideKey != null && overrideKey.isNotBlank()) {
            val result = overrideKey
            return ResultHolder(result, false)
        }
        if (sid == null || sid.isBlank()) {
            return ActivityRecord.EMPTY
        }
        val id = appKeyProvider() ?: return ActivityRecord.NO_KEY
        if (id.isBlank()) {
            return ActivityRecord.NO_KEY
        }
        when (val result = VerifySession(gatewayLazy.value.contextBuilder.buildReverifyContext(SessionInfo(sid)), clientLazy.value, id).verify()) {
            is VerifySuccess -> {
                // A success for a different session id counts as a failure, as does a missing or
                // empty cancel URL.
                if (result.verifiedSettings.sessionId == sid) {
                    val c = result.uploadTokens?.cancelUrl?.takeIf { it.isNotEmpty() }
                    if (c == null) {
                        return ActivityRecord.FAILED
                    }
                    return ResultHolder(c, true)
                } else {
                    return ActivityRecord.FAILED
                }
            }
            else -> {
                // Ordinals 0 and 5 of the error type map to ERROR, and all other ordinals map to
                // FAILED.
                return when ((result as ErrorResult).type.ordinal) {
                    0, 5 -> ActivityRecord.ERROR
                    else -> ActivityRecord.FAILED
                }
            }
        }

    }

}

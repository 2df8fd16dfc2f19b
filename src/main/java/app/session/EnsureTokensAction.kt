/*
 * Returns a verification result for one session, using cached tokens when they are still valid and
 * re-verifying otherwise. The verifier first checks the cached tokens: a ValidTokens outcome
 * returns its stored result, and every other outcome falls through to
 * VerificationManager.reverifySession. Log lines are written only when the verbose flags allow it,
 * and any exception from logging is printed, not rethrown, so it never changes the result.
 */
package app.session

import com.uxcam.screenaction.log.Verbose
import app.session.ValidTokens
import app.session.ExpiredTokens
import app.session.TokenResult
import app.session.VerificationManager
import kotlinx.coroutines.CoroutineScope

internal class EnsureTokensAction(
    private val verifier: VerificationManager,
    private val sessionId: String,
    private val appKey: String
) {
    suspend operator fun invoke(scope: CoroutineScope): VerifyResult? {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                // Only the first eight characters of appKey are logged; take(8) returns the whole
                // key if it is shorter.
                Verbose.logInternal(
                    "[ENSURE_TOKENS_START] SessionId=$sessionId AppKey=${appKey.take(8)}",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.VERIFY,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val cached = verifier.validateCachedTokens(sessionId)
        if (cached is ValidTokens) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[ENSURE_TOKENS_CACHE_HIT] SessionId=$sessionId Result=SUCCESS",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.VERIFY,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return cached.result
        }
        // An expired outcome needs only verboseEnabled to be logged, while the other messages also
        // need debugEnabled.
        if (cached is ExpiredTokens) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[ENSURE_TOKENS_EXPIRED] Tokens are ${cached.reason} for sessionId=$sessionId, re-verifying",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.VERIFY,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return VerificationManager.reverifySession(verifier, sessionId, appKey)
    }
}

/*
 * Holds the verification cache for sessions and apps and turns stored or fresh verify responses
 * into results. validateCachedTokens reads a session's cached response and reports it valid only
 * while the upload tokens from parseCancelledSession have not expired. loadFallbackSettings
 * rebuilds settings from the per-app entry without a session id. reverifySession runs a fresh
 * verification on the IO dispatcher and rejects a response naming another session, and saveCache
 * writes successful responses back. The companion keeps one process-wide instance, and its JSON
 * helpers are shared by these paths.
 */
package app.session

import android.content.Context
import app.webview.TokenFetcher
import com.uxcam.screenaction.log.Verbose
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class VerificationManager(
    private val context: Context,
    private val config: ConfigHolder,
    private val sessionClient: SessionUtils,
    private val sessionClientAlt: SessionUtils,
    private val tokenFetcher: TokenFetcher,
    private val verificationCache: PayloadParser,
    val contextBuilder: SessionFactory,
) {
    /**
     * Built once at construction from the primary constructor's arguments, so both constructors
     * end up with it.
     */
    val repository = SessionVerifier(context, config, sessionClient, sessionClientAlt, tokenFetcher)

    /**
     * Fills in the alternate client and the token fetcher itself; the fetcher reuses the given
     * session client and config.
     */
    constructor(
        context: Context,
        config: ConfigHolder,
        sessionClient: SessionUtils,
        cache: PayloadParser = PayloadParser(context),
        contextBuilder: SessionFactory,
    ) : this(
        context = context,
        config = config,
        sessionClient = sessionClient,
        sessionClientAlt = SessionUtils(0),
        tokenFetcher = TokenFetcher(context, sessionClient, config),
        verificationCache = cache,
        contextBuilder = contextBuilder,
    )

    private val cacheLazy: Lazy<PayloadParser> = lazy { verificationCache }

    /**
     * Returns SessionCacheMiss when nothing is stored for the session, ValidTokens when the cached
     * upload tokens expire after now, and ExpiredTokens with a reason otherwise. Any exception
     * while reading the payload becomes ExpiredTokens with a PARSE_ERROR reason instead of being
     * thrown.
     */
    fun validateCachedTokens(sessionId: String): TokenResult {
        val cached = verificationCache.getCachedVerificationForSession(sessionId)
        if (cached == null) {
            logVerbose(
                "[ENSURE_TOKENS_CACHE_MISS] SessionId=$sessionId Reason=NO_CACHE_ENTRY",
                Verbose.LogLevel.WARNING,
                Verbose.LogTag.VERIFY,
            )
            logDebug(
                "[ENSURE_TOKENS_CACHE_MISS] Cache entry missing for sessionId=$sessionId",
                Verbose.LogLevel.WARNING,
                Verbose.LogTag.DEFAULT,
            )
            return SessionCacheMiss.INSTANCE
        }
        return runCatching {
            val payload = cached.payload
            val uploadTokens = parseCancelledSession(payload)
            if (uploadTokens != null && uploadTokens.expiresAt > System.currentTimeMillis()) {
                // Because runCatching is inline, this return leaves the whole method, so a payload
                // without data yields ExpiredTokens directly.
                val parsed = parseSettings(sessionId, payload)
                    ?: return ExpiredTokens("INVALID_RESPONSE_MISSING_DATA")
                val remainingValidity = uploadTokens.expiresAt - System.currentTimeMillis()
                logDebug(
                    "[ENSURE_TOKENS_CACHE_VALID] SessionId=$sessionId ExpiresIn=${remainingValidity}ms",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.VERIFY,
                )
                // The metadata uses fixed values because the result comes from the cache, not from
                // a verify request.
                ValidTokens(
                    VerifySuccess(
                        parsed,
                        uploadTokens,
                        VerificationMetadata(0L, null, true, null, 0),
                        payload,
                    ),
                )
            } else {
                // A null token gives MISSING, and an expiry at or before now gives EXPIRED.
                val reason = when {
                    uploadTokens == null -> "MISSING"
                    uploadTokens.expiresAt > System.currentTimeMillis() -> "INVALID"
                    else -> "EXPIRED"
                }
                // Milliseconds past expiry, or null when there were no tokens. For example, an
                // expiry 5000 ms ago logs ExpiredBy=5000ms.
                val expiredBy = uploadTokens?.let { System.currentTimeMillis() - it.expiresAt }
                logVerbose(
                    "[ENSURE_TOKENS_CACHE_INVALID] SessionId=$sessionId TokenStatus=$reason ExpiredBy=${expiredBy}ms",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.VERIFY,
                )
                ExpiredTokens(reason)
            }
        }.getOrElse {
            val error = it
            logVerbose(
                "[ENSURE_TOKENS_CACHE_ERROR] SessionId=$sessionId Error=${error::class.java.simpleName} Message=${error.message}",
                Verbose.LogLevel.WARNING,
                Verbose.LogTag.VERIFY,
            )
            logDebug(
                "[ENSURE_TOKENS_CACHE_ERROR] Failed to validate cached tokens: ${error.message}",
                Verbose.LogLevel.WARNING,
                Verbose.LogTag.DEFAULT,
            )
            ExpiredTokens("PARSE_ERROR: ${error.message}")
        }
    }

    /** Drops the stored verification of [sessionId], so its tokens are fetched again. */
    fun invalidate(sessionId: String) {
        verificationCache.removeSessionVerification(sessionId)
    }

    companion object {
        @Volatile
        private var instance: VerificationManager? = null

        /** The process-wide manager, built on first use with the held configuration. */
        @JvmStatic
        fun getInstance(context: Context): VerificationManager =
            instance ?: synchronized(this) {
                instance ?: run {
                    // Falls back to the given context when it has no application context.
                    val appContext = context.applicationContext ?: context
                    val config = SessionComponents.getInstance().getTimelineStore()
                    val rootUrl = android.support.v4.media.session.SessionPaths.rootDirectory(true)
                    VerificationManager(
                        appContext,
                        config,
                        SessionUtils(0),
                        PayloadParser(appContext),
                        SessionFactory(appContext, config, SessionUtils(0), rootUrl),
                    ).also { instance = it }
                }
            }

        /**
         * Reads the signed upload body at data.s3.data.body and returns null if any level is
         * missing. The expiry is the X-Amz-Date issue time plus X-Amz-Expires seconds, less 900
         * seconds when the lifetime exceeds 900. For example, the default 3600 gives 2700 s, so a
         * date of 12:00:00 UTC expires at 12:45:00 UTC. A lifetime of 900 or less is used
         * unchanged.
         */
        fun parseCancelledSession(response: JSONObject): UploadTokens? {
            val dataBody = response.optJSONObject("data")
                ?.optJSONObject("s3")
                ?.optJSONObject("data")
                ?.optJSONObject("body")
                ?: return null

            val amzDate = dataBody.optString("X-Amz-Date")
            val amzExpires = dataBody.optLong("X-Amz-Expires", 3600L)
            val expiresInSeconds = if (amzExpires > 900L) amzExpires - 900L else amzExpires
            val issuedAtMs = try {
                val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                // An unparsable or absent date falls back to now, so the lifetime is then counted
                // from the moment of parsing.
                sdf.parse(amzDate)?.time ?: System.currentTimeMillis()
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
            val expiryMs = issuedAtMs + expiresInSeconds * 1000
            val cancelledUrl = response.optJSONObject("data")?.optString("cancelledSessionUrl")

            return UploadTokens(
                cancelledUrl,
                expiryMs,
            )
        }

        /**
         * Builds metadata for a fresh response from the current time, the verifyLimits limits, the
         * request's offline flag and resultCode. Limits of zero or below become null, and
         * maxOfflineVideos falls back to the settings value. That value is null only when data or
         * settings is absent, since optInt gives 0 for a missing key.
         */
        fun buildVerifyResult(
            verificationManager: VerificationManager,
            response: JSONObject,
            context: VerifyContext,
        ): VerificationMetadata {
            val data = response.optJSONObject("data")
            val settings = data?.optJSONObject("settings")
            val maxOfflineVideos = settings?.optInt("maxOfflineVideos")

            val verifyLimits = response.optJSONObject("verifyLimits")?.let {
                val maxPending = it.optInt("maxPendingSessions").takeIf { value -> value > 0 }
                val maxOffline = it.optInt("maxOfflineVideos").takeIf { value -> value > 0 }
                VerifyLimits(
                    maxPending,
                    maxOffline ?: maxOfflineVideos,
                )
            } ?: VerifyLimits(
                null,
                maxOfflineVideos,
            )

            // Int.MIN_VALUE serves as the absent marker, so a missing resultCode becomes null.
            val resultCode = response.optInt("resultCode", Int.MIN_VALUE).takeIf {
                it != Int.MIN_VALUE
            }

            return VerificationMetadata(
                System.currentTimeMillis(),
                verifyLimits,
                context.request.isOfflineSession(),
                resultCode,
                0x10,
            )
        }

        /**
         * Uses the per-app cache entry and returns null on a miss, on a response without data, or
         * on any exception. Settings are parsed with a null session id, and the limits follow the
         * same rules as buildVerifyResult. The result carries no upload tokens and no raw
         * response.
         */
        fun loadFallbackSettings(
            verificationManager: VerificationManager,
            appKey: String,
        ): VerifySuccess? {
            val cached = verificationManager.verificationCache.getCachedVerificationForApp(appKey)
            if (cached == null) {
                logVerbose(
                    "[CACHE_FALLBACK_MISS] AppKey=${appKey.take(8)} NoCache=true",
                    Verbose.LogLevel.WARNING,
                    Verbose.LogTag.VERIFY,
                )
                return null
            }
            return runCatching {
                val payload = cached.payload
                // This return is non-local and exits loadFallbackSettings with null.
                val settings = parseSettings(null, payload) ?: return null
                val data = payload.optJSONObject("data")
                val settingsObj = data?.optJSONObject("settings")
                val maxOfflineVideos = settingsObj?.optInt("maxOfflineVideos")

                val verifyLimits = payload.optJSONObject("verifyLimits")?.let {
                    val maxPending = it.optInt("maxPendingSessions").takeIf { value -> value > 0 }
                    val maxOffline = it.optInt("maxOfflineVideos").takeIf { value -> value > 0 }
                    VerifyLimits(
                        maxPending,
                        maxOffline ?: maxOfflineVideos,
                    )
                } ?: VerifyLimits(
                    null,
                    maxOfflineVideos,
                )

                // Age of the cached entry in milliseconds; it is only logged.
                val age = System.currentTimeMillis() - cached.createdAt
                logVerbose(
                    "[CACHE_FALLBACK_SUCCESS] AppKey=${appKey.take(8)} " +
                        "RecordingEnabled=${settings.recordingEnabled} " +
                        "UploadEnabled=${settings.uploadEnabled} " +
                        "MaxOfflineVideos=${verifyLimits.maxOfflineVideos} " +
                        "SessionIdCleared=true " +
                        "CacheAge=${age}ms",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.VERIFY,
                )
                VerifySuccess(
                    VerifiedSettings.copy(settings, 2),
                    null,
                    VerificationMetadata(0L, verifyLimits, true, null, 0),
                    null,
                )
            }.getOrElse { error ->
                logVerbose(
                    "[CACHE_FALLBACK_ERROR] AppKey=${appKey.take(8)} " +
                        "Error=${error::class.java.simpleName} Message=${error.message}",
                    Verbose.LogLevel.ERROR,
                    Verbose.LogTag.VERIFY,
                )
                logDebug(
                    "[CACHE_FALLBACK_ERROR] Failed to extract cached settings: ${error.message}",
                    Verbose.LogLevel.ERROR,
                    Verbose.LogTag.DEFAULT,
                )
                null
            }
        }

        /**
         * Requires a data object and returns null without one. Only videoQuality is read from
         * data.settings when that object exists; the other values always come from data itself.
         * The defaults are recording and upload enabled, quality 3 and log level 4.
         */
        fun parseSettings(sessionId: String?, response: JSONObject): VerifiedSettings? {
            val data = response.optJSONObject("data") ?: return null
            val settings = data.optJSONObject("settings")
            val source = settings ?: data
            return VerifiedSettings(
                sessionId,
                data.optBoolean("recordingEnabled", true),
                data.optBoolean("uploadEnabled", true),
                source.optInt("videoQuality", 3),
                data.optInt("logLevel", 4),
                response,
            )
        }

        /**
         * Forces a fresh verification for one session. The outcome is returned unchanged, except
         * that a success naming a different session id becomes a retryable INVALID_RESPONSE error.
         * Failures are only logged here and passed on.
         */
        suspend fun reverifySession(
            verificationManager: VerificationManager,
            sessionId: String,
            appKey: String,
        ): VerifyResult {
            val sessionRequest = SessionInfo(sessionId)
            logVerbose(
                "[ENSURE_TOKENS_REVERIFY] SessionId=$sessionId AppKey=${appKey.take(8)} " +
                    "ForceRefresh=true IsOfflineSession=${sessionRequest.isOfflineSession()}",
                Verbose.LogLevel.INFO,
                Verbose.LogTag.VERIFY,
            )
            val request = verificationManager.contextBuilder.buildReverifyContext(sessionRequest)
            // The verify call runs on the IO dispatcher, and the caller suspends until it
            // finishes.
            val outcome = withContext(Dispatchers.IO) {
                VerifySession(request, verificationManager, appKey).verify()
            }
            when (outcome) {
                is VerifySuccess -> {
                    logVerbose(
                        "[ENSURE_TOKENS_REVERIFY_SUCCESS] SessionId=$sessionId HasTokens=${outcome.uploadTokens != null}",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.VERIFY,
                    )
                    val verifiedSessionId = outcome.verifiedSettings.sessionId
                    // A null returned id also counts as a mismatch, because the requested session
                    // id is never null.
                    if (verifiedSessionId != sessionId) {
                        logVerbose(
                            "[ENSURE_TOKENS_REVERIFY_MISMATCH] SessionId=$sessionId Returned=$verifiedSessionId",
                            Verbose.LogLevel.WARNING,
                            Verbose.LogTag.VERIFY,
                        )
                        return ErrorResult(
                            reason = ReverifyErrorCode.INVALID_RESPONSE,
                            message = "Re-verification returned session $verifiedSessionId for $sessionId",
                            retryable = true,
                        )
                    }
                }
                is ErrorResult -> {
                    logVerbose(
                        "[ENSURE_TOKENS_REVERIFY_FAILED] SessionId=$sessionId Reason=${outcome.reason} Message=${outcome.message} Retryable=${outcome.retryable}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.VERIFY,
                    )
                    logDebug(
                        "[ENSURE_TOKENS_REVERIFY_FAILED] Re-verification failed for sessionId=$sessionId: ${outcome.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT,
                    )
                }
                else -> {}
            }
            return outcome
        }

        /**
         * Does nothing when the success has no raw response. Otherwise the app entry is written
         * for every saved response, and both entries share one createdAt timestamp.
         */
        fun saveCache(
            verificationManager: VerificationManager,
            appKey: String,
            sessionId: String,
            requestSessionId: String?,
            success: VerifySuccess,
        ) {
            val rawResponse = success.rawResponse ?: return
            val createdAt = System.currentTimeMillis()
            val cache = verificationManager.verificationCache
            cache.saveAppVerification(appKey, rawResponse, createdAt)
            // The per-session entry is only written when the response belongs to the requested session.
            if ((requestSessionId == null || requestSessionId == sessionId) &&
                sessionId.isNotEmpty() &&
                sessionId != "unknown-session"
            ) {
                cache.saveSessionVerification(sessionId, rawResponse, createdAt)
            }
        }
    }
}

// Logs when verbose logging is enabled.
private fun logVerbose(message: String, level: Verbose.LogLevel, tag: Verbose.LogTag) {
    if (Verbose.verboseEnabled) {
        // Logging failures are printed and swallowed, so they never reach the caller.
        try {
            Verbose.logInternal(message, level, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

// Logs only when both verbose and debug logging are enabled.
private fun logDebug(message: String, level: Verbose.LogLevel, tag: Verbose.LogTag) {
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            Verbose.logInternal(message, level, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Verifies an app key and returns a VerifyResult. When the network is reported as disconnected
 * outside reverification, it returns cached fallback settings or an error straight away. Otherwise
 * verify suspends while a CaptureTask is fed one of three inputs: a stored response from shared
 * preferences, a no-internet failure, or the outcome of an asynchronous form POST. The task
 * reports back through a one-shot callback that resumes the coroutine. After it resumes, error
 * results outside reverification may still be replaced by cached settings. Two private helpers
 * write log lines only when the Verbose flags allow it.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import app.api.ApiClient
import app.callbacks.CaptureTask
import app.callbacks.VerificationResponseCallback
import app.upload.AutoUploadScheduler
import network.NetworkUtils
import text.StringUtils
import com.uxcam.UXCam
import com.uxcam.screenaction.log.Verbose
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import okhttp3.Request
import okio.Buffer
import org.json.JSONObject

/**
 * Verify UXCam App Key
 */
class VerifySession(
    private val context: VerifyContext,
    private val cache: VerificationManager,
    private val appKey: String
) {

    /**
     * Verifies the app key with the server.
     *
     * - Falls back to cached settings when the network is disconnected (except for reverification)
     * - Falls back to cached settings on errors other than PRECONDITION_FAILED
     */
    suspend fun verify(): VerifyResult {
        // [VERIFY_START] - Summary line for verification start
        val sessionStage = context.request.sessionStage ?: RequestState.NEW
        // Only the REVERIFY stage is labelled "reverify"; a null stage was already defaulted to
        // NEW, so it logs as "new".
        val sessionStageStr = if (sessionStage == RequestState.REVERIFY) "reverify" else "new"
        // The mode label comes from needsReverify(), not from the stage, so a NEW-stage request
        // can still log as "offline".
        val sessionMode = if (context.request.needsReverify()) "offline" else "online"
        val sessionId = context.request.backendSessionId ?: "N/A"

        logVerbose(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
            "[VERIFY_START] AppKey=${StringUtils.truncate(8, appKey)} SessionStage=$sessionStageStr " +
                "SessionMode=$sessionMode SessionId=$sessionId ForceRefresh=${context.forceRefresh} " +
                "NetworkStatus=${context.network}"
        }

        // Context details
        logDebug(Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) {
            "[VERIFY_CONTEXT] Environment=${context.environment.type.value} " +
                "PendingSessions=${context.pending.sessions} PendingVideos=${context.pending.videos} " +
                "PendingDebugLogs=${context.pending.debugLogs}"
        }

        // Fail fast on no network, except for reverification
        if (context.network == NetworkState.DISCONNECTED && sessionStage != RequestState.REVERIFY) {
            logVerbose(Verbose.LogLevel.ERROR, Verbose.LogTag.VERIFY) {
                "[VERIFY_NETWORK_ERROR] AppKey=${StringUtils.truncate(8, appKey)} " +
                    "SessionStage=$sessionStageStr SessionMode=$sessionMode SessionId=$sessionId " +
                    "NetworkStatus=DISCONNECTED AttemptingCacheFallback=true"
            }

            // Additional debug context for network error
            logDebug(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                "[VERIFY_NETWORK_ERROR] Network disconnected - attempting cache fallback"
            }

            // Try cache fallback
            val cachedResult = VerificationManager.loadFallbackSettings(cache, appKey)
            // A null fallback becomes a recoverable NETWORK_ERROR, and the request is never
            // attempted.
            return cachedResult ?: ErrorResult(
                type = ErrorCode.NETWORK_ERROR,
                message = "No network connectivity and no cached settings available",
                isRecoverable = true
            )
        }

        // Connectivity probe can lie for backgrounded processes — proceed with the API
        // call regardless.
        if (context.network == NetworkState.DISCONNECTED) {
            // This branch is reached only in the REVERIFY stage, because any other stage with
            // DISCONNECTED has already returned above.
            logVerbose(Verbose.LogLevel.WARNING, Verbose.LogTag.VERIFY) {
                "[VERIFY_PROBE_DISCONNECTED] SessionStage=$sessionStageStr " +
                    "SessionId=$sessionId attempting network call anyway " +
                    "(probe unreliable for backgrounded processes)"
            }
        }

        // Suspends until the callback below delivers a result, either synchronously from the
        // cache, the no-internet path or the catch block, or later from the HTTP callback.
        val result = suspendCancellableCoroutine<VerifyResult> { continuation ->
            val resumed = AtomicBoolean(false)

            // The compareAndSet guard lets only the first result resume the continuation, so a
            // second report, or one after cancellation, is dropped instead of resuming twice.
            val callback: (VerifyResult) -> Unit = { verifyResult ->
                if (resumed.compareAndSet(false, true)) {
                    continuation.resume(verifyResult)
                }
            }

            // Any exception from this call is discarded, so verification continues whatever it
            // throws.
            runCatching {
                cache.repository.verifySession(appKey)
            }

            val request = context.request
            val backendSessionId = request.backendSessionId
            // The task wraps the resuming callback; every path below ends with a call to onSuccess
            // or onFailure on it, directly or through the response callback.
            val task = CaptureTask(callback, cache, context, appKey, backendSessionId)
            // Debug logs are sent for any stage but REVERIFY, including a null stage.
            val sendDebugLog = request.sessionStage != RequestState.REVERIFY

            val repository = cache.repository
            val forceRefresh = context.forceRefresh
            val dataSource = repository.sessionClient
            // For example, "abc" gives "offline_session", while a null or empty id gives
            // "new_session".
            val verificationType =
                if (backendSessionId != null && backendSessionId.length != 0) "offline_session" else "new_session"
            val repoSessionId = backendSessionId ?: "N/A"

            logVerbose(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                "[REPO_VERIFY_START] AppKey=${StringUtils.truncate(8, appKey)} Type=$verificationType " +
                    "SessionId=$repoSessionId SendDebugLog=$sendDebugLog"
            }

            // Reuse a stored verification response for an existing session unless a refresh is forced
            val cachedResponse: JSONObject? = if (!forceRefresh && backendSessionId != null) {
                // Mode 0 opens the preferences file as private to the app, and a null context
                // leaves prefs null.
                val prefs: SharedPreferences? =
                    dataSource.context?.getSharedPreferences("UXCamPreferences", 0)
                val key = "verification_response_" + backendSessionId
                // A missing preferences store gives an empty string, which the length check below
                // treats the same as a missing key.
                val cachedJson: String? = if (prefs == null) "" else prefs.getString(key, null)
                if (cachedJson != null && cachedJson.length != 0) {
                    try {
                        val json = JSONObject(cachedJson)
                        // A stored response counts only if AutoUploadScheduler accepts it. An
                        // unparsable string is logged and treated as a cache miss rather than
                        // failing verification.
                        if (AutoUploadScheduler.isValidCachedResponse(json)) json else null
                    } catch (e: Exception) {
                        logDebug(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                            "Failed to parse cached response: ${e.message}"
                        }
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            if (cachedResponse != null) {
                logVerbose(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                    "[REPO_CACHE_HIT] SessionId=$backendSessionId Type=$verificationType Source=PreferenceHelper"
                }
                logDebug(Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) {
                    "[REPO_CACHE_HIT] Using cached verification response, bypassing network call"
                }
                // A cache hit is handed to the task as a success without any network request.
                task.onSuccess(cachedResponse, 0L, 0L)
            } else {
                if (backendSessionId != null) {
                    logVerbose(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                        "[REPO_CACHE_MISS] SessionId=$backendSessionId Proceeding with network verification"
                    }
                }
                // This is a second connectivity check on the data source's context. Unlike the
                // first, it also applies in REVIVERIFY's place, so a reverification gives up here
                // when no connection is found.
                if (!NetworkUtils.isConnected(dataSource.context as Context)) {
                    Sdk.logInfo("could not start verification: no internet", null)
                    logVerbose(Verbose.LogLevel.ERROR, Verbose.LogTag.VERIFY) {
                        "[REPO_NETWORK_ERROR] AppKey=${StringUtils.truncate(8, appKey)} Type=$verificationType " +
                            "SessionId=$repoSessionId Error=NoInternetConnection Result=FAILURE"
                    }
                    logDebug(Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) {
                        "[REPO_NETWORK_ERROR] No internet connection, aborting verification"
                    }
                    // The failure reaches the callback through the task, and verify can then still
                    // fall back to cached settings.
                    task.onFailure(IOException("No internet connection"))
                } else {
                    val pendingCounter = dataSource.pendingCounter
                    // refresh is called before each count is read and once more after the last
                    // one. The session count comes from dataFileCount and the video count from
                    // flaggedFileCount.
                    pendingCounter.refresh()
                    val pendingSessionCount = pendingCounter.dataFileCount
                    pendingCounter.refresh()
                    val pendingVideoCount = pendingCounter.flaggedFileCount
                    pendingCounter.refresh()
                    // The pending counts are written into the data source's own request object,
                    // and every key in it becomes a form field below.
                    val params = dataSource.pendingRequest
                    params.put("sessionsPendingOnDevice", pendingSessionCount)
                    params.put("videosPendingOnDevice", pendingVideoCount)

                    val formBuilder = FormBody.Builder()
                    // sessionId is added ahead of the params fields, and only for an existing
                    // session.
                    if (backendSessionId != null) {
                        formBuilder.add("sessionId", backendSessionId)
                        logVerbose(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                            "[REPO_REVERIFY] SessionId=$backendSessionId ParamCount=${params.length()}"
                        }
                    } else {
                        logDebug(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                            "[REPO_NEW_SESSION] ParamCount=${params.length()}"
                        }
                        logDebug(Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) {
                            "[REPO_NEW_SESSION] New session verification"
                        }
                    }
                    // appKey is put into params just before they are copied, so it is sent like
                    // any other field.
                    params.put("appKey", appKey)
                    val keys = params.keys()
                    while (keys.hasNext()) {
                        val key = keys.next() as String
                        // Every value is sent as its toString form, so numbers become decimal
                        // text.
                        val value = params.get(key).toString()
                        formBuilder.add(key, value)
                    }
                    // The counts are read back from params, defaulting to 0, only for the log line
                    // below.
                    val pendingSessions = params.optInt("sessionsPendingOnDevice", 0)
                    val pendingVideos = params.optInt("videosPendingOnDevice", 0)

                    val eventParams = HashMap<String, String>()
                    eventParams["oldSessionId"] = backendSessionId ?: "null"
                    eventParams["appKey"] = appKey
                    // This count comes from UXCam.pendingUploads(), a different source from the
                    // counter values sent in the form.
                    eventParams["pendingSessionCount"] = UXCam.pendingUploads().toString()
                    Sdk.logInfo("verificationStarted", eventParams)

                    logDebug(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                        "[REPO_API_CALL] AppKey=${StringUtils.truncate(8, appKey)} Type=$verificationType " +
                            "SessionId=$repoSessionId PendingSessions=$pendingSessions PendingVideos=$pendingVideos"
                    }

                    val apiClient = dataSource.apiClient
                    try {
                        // endpointsFor yields a primary URL, which is used now, and an alternate
                        // URL, which is passed to the response callback.
                        val (url, alternateUrl) = ApiClient.endpointsFor(appKey)
                        val body = formBuilder.build()
                        // The log copy of the body runs inside runCatching, so an error while
                        // formatting it cannot stop the request. For fields a=1 and appKey=K, it
                        // logs "a=1&appKey=" followed by K shortened.
                        runCatching {
                            val builder = StringBuilder()
                            for (i in 0 until body.size) {
                                if (i > 0) {
                                    builder.append('&')
                                }
                                val name = body.name(i)
                                // The app key is shortened the same way as in the other log lines
                                val value =
                                    if (name == "appKey") StringUtils.truncate(8, body.value(i)) else body.value(i)
                                builder.append(name)
                                builder.append('=')
                                builder.append(value)
                            }
                            val bodyString = builder.toString()
                            logVerbose(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                                "Verification request -> url: $url, body: $bodyString"
                            }
                        }
                        // The empty reference is shared state that the response callback receives
                        // along with the alternate URL, the client and the same body.
                        val retryState = Ref.ObjectRef<Any?>()
                        val responseCallback =
                            VerificationResponseCallback(retryState, alternateUrl, apiClient, body, task)
                        val clientHolder = apiClient.clientHolder
                        val httpRequest = Request.Builder()
                            .url(url)
                            .addHeader("Content-Type", "application/x-www-form-urlencoded")
                            .post(body)
                            .build()
                        httpRequest.body?.writeTo(Buffer())
                        // enqueue returns at once; OkHttp later calls responseCallback on its own
                        // thread, and that callback finishes through the task.
                        clientHolder.client.newCall(httpRequest).enqueue(responseCallback)
                    } catch (e: Exception) {
                        // Any exception while resolving endpoints or building and queuing the
                        // request is wrapped in an IOException and reported as a task failure.
                        task.onFailure(IOException(e))
                    }
                }
            }

            // Handle cancellation
            continuation.invokeOnCancellation {
                // Marking the flag on cancellation makes any later callback a no-op instead of
                // resuming a cancelled continuation.
                resumed.set(true)
            }
        }

        // Fall back to cached settings on failure
        if (result is ErrorResult && sessionStage != RequestState.REVERIFY) {
            // Don't fall back for precondition failures
            if (result.type != ErrorCode.PRECONDITION_FAILED) {
                // An error outside reverification that is not PRECONDITION_FAILED is replaced by
                // cached settings when any exist.
                val cachedResult = VerificationManager.loadFallbackSettings(cache, appKey)
                if (cachedResult != null) {
                    logVerbose(Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY) {
                        "[VERIFY_CACHE_FALLBACK] AppKey=${StringUtils.truncate(8, appKey)} " +
                            "Using cached settings after failure"
                    }
                    return cachedResult
                }
            }
        }

        // Successes are returned unchanged. Errors are returned as they are in the REVERIFY stage,
        // for PRECONDITION_FAILED, or when no cached settings exist.
        return result
    }
}

/** Logs when verbose logging is on; failures while logging are printed and swallowed. */
private inline fun logVerbose(level: Verbose.LogLevel, tag: Verbose.LogTag, message: () -> String) {
    // Because the function is inline and the message lambda runs only inside this check, the
    // message string is built only when verbose logging is on.
    if (Verbose.verboseEnabled) {
        try {
            Verbose.logInternal(message(), level, tag)
        } catch (e: Exception) {
            // Exceptions from building or writing the message are printed and not rethrown, so
            // logging never interrupts verification.
            e.printStackTrace()
        }
    }
}

/** Logs when both verbose and debug logging are on; failures while logging are printed and swallowed. */
private inline fun logDebug(level: Verbose.LogLevel, tag: Verbose.LogTag, message: () -> String) {
    // Both flags must be on; verbose alone is not enough for these lines.
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            // As in logVerbose, the message is built only after the flags pass.
            Verbose.logInternal(message(), level, tag)
        } catch (e: Exception) {
            // Logging failures are printed and then ignored.
            e.printStackTrace()
        }
    }
}

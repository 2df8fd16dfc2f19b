/*
 * Uploads a recorded session's data and video files, or settles its pending cancellation, and
 * reports the result to listeners. runSession loads the session manifest and checks its budgets,
 * then picks credentials and claims the session under a per-session lock by writing status 4 and
 * registering an owner token. runUpload then sends data before video through uploadPendingFiles
 * and uploadFile, which get upload tokens from fetchUploadTokens and allow one re-verification
 * after a 401 or 403. Cancelled sessions go through claimCancellation and settleCancellation
 * instead. execute turns each SessionOutcome into a callback, and releaseClaim and
 * persistInterrupted move a status of 4 back to 2.
 */
package app.session

import android.content.Context
import com.uxcam.screenaction.log.Verbose
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject

/**
 * Session state is read and written through SessionStore's static calls and the shared
 * SessionRegistry and ActiveSessions collections, not through fields of this instance.
 */
class PageUploader(private val context: Context) {

    /**
     * Only settleCancellation uses this, to post the cancellation request to the resolved
     * endpoint.
     */
    private val uploadTransport   = CancellationClient(context)
    /**
     * claimCancellation asks it for a configured endpoint, and settleCancellation asks it to
     * resolve the endpoint from the backend ID and the stored cancel URL.
     */
    private val verificationClient: AppKeyResolver = AppKeyResolver(context)

    private val sessionStore: SessionStore = SessionStore()

    /**
     * Lazy, so the singleton is fetched on first use; runSession reads the app key from its
     * timeline store config.
     */
    private val appConfig:          SessionComponents       by lazy { SessionComponents.getInstance() }
    private val backendVerifier:    VerificationManager     by lazy { VerificationManager.getInstance(context) }
    private val endpointResolver:   VerificationManager     by lazy { VerificationManager.getInstance(context) }
    /**
     * Used for app-key re-verification, for dropping a refused authorization and for checking
     * cached tokens when no app key is configured.
     */
    private val authManager:        VerificationManager     by lazy { VerificationManager.getInstance(context) }

    /**
     * Data goes out before video and the method stops at the first failure, so a video is not sent
     * in a call whose data upload failed. The two flags report only what this call uploaded. For
     * example, if the data was uploaded by an earlier run and the video now succeeds, the result
     * is (success, false, true). A file that is not ready, already uploaded, missing or empty is
     * skipped without counting as a failure.
     */
    suspend fun uploadPendingFiles(
        sessionCoordinator: SessionCoordinator,
        state: SampleBuilder,
        credentials: UploadCredentials,
        budget: AttemptBudget,
    ): ArtifactUploadResult {
        var dataUploaded = false
        var videoUploaded = false

        // Upload the data file if present and not yet uploaded
        val dataFile = state.dataFile
        // All five conditions must hold before the data upload starts; otherwise this step is
        // skipped.
        if (state.dataReady && !state.uploadedData && dataFile != null && dataFile.exists() && dataFile.length() > 0) {
            val result = uploadFile(sessionCoordinator, state, credentials, dataFile, FileKind.DATA, budget)
            // Both flags are false because nothing went out in this call.
            if (!result.success) return ArtifactUploadResult(result, false, false)
            dataUploaded = true
        }

        // Upload VIDEO file if present and not yet uploaded
        val videoFile = state.videoFile
        // The video also needs hasVideo, on top of the same ready, not-uploaded, exists and
        // non-empty checks.
        if (state.hasVideo && state.videoReady && !state.uploadedVideo && videoFile != null && videoFile.exists() && videoFile.length() > 0) {
            // Defensive check: verify encryption state matches actual file type
            val actualIsEncrypted = videoFile.name.endsWith(".zip")
            val tracked = state.videoEncrypted
            if (tracked != actualIsEncrypted) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Video encryption flag mismatch for session ${state.localId}: state.videoEncrypted=$tracked but file=${videoFile.name}. Uploading actual file.", Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION_UPLOAD) } catch (e: Exception) { e.printStackTrace() }
            }
            val result = uploadFile(sessionCoordinator, state, credentials, videoFile, FileKind.VIDEO, budget)
            // dataUploaded is carried through so the caller knows the data went out even though
            // the video failed.
            if (!result.success) return ArtifactUploadResult(result, dataUploaded, false)
            videoUploaded = true
        }

        // Both uploaded (or nothing to upload) -> session is complete
        val success = UploadOutcome(true, null)
        // Also reached when neither file needed uploading, so success does not mean anything was
        // sent.
        return ArtifactUploadResult(success, dataUploaded, videoUploaded)
    }

    /**
     * Each pass of the loop fetches tokens, applies the size limit from the policy, uploads,
     * checks cancellation again and maps the result to an UploadOutcome. Only a 401 or 403 with
     * app-key credentials, an unused re-verification and a persisted debit goes round again; every
     * other path returns. Positionally, UploadOutcome takes success, message, terminal and
     * skipped.
     */
    suspend fun uploadFile(
        sessionCoordinator: SessionCoordinator,
        state: SampleBuilder,
        credentials: UploadCredentials,
        file: File?,
        kind: FileKind,
        budget: AttemptBudget,
    ): UploadOutcome {
        val kindLabel = kind.name.lowercase(Locale.ROOT)
        // The record is re-read from the store rather than taken from state, so a cancellation
        // saved since this run began stops it before any network work. Such a cancellation is
        // reported as skipped, not as terminal.
        val freshState = SessionStore.loadRecord(state.localId)
        if (freshState == null || freshState.cancelled) {
            return UploadOutcome(false, "Session cancelled", false, true)
        }
        // A missing or empty file is a plain failure, neither terminal nor skipped, so runUpload
        // charges it as one attempt.
        if (file == null || !file.exists()) {
            return UploadOutcome(false, "File missing for $kindLabel")
        }
        if (file.length() <= 0L) {
            return UploadOutcome(false, "File is empty for $kindLabel")
        }

        while (true) {
            // Tokens are fetched again on every pass, so the pass after a refusal re-verifies the
            // app key and uses the new tokens.
            val preparation = fetchUploadTokens(sessionCoordinator, state, credentials)
            if (preparation is Preparation.Failed) {
                // A failed preparation keeps its terminal and skipped flags, so a retryable
                // network error during re-verification surfaces as a skipped outcome.
                return UploadOutcome(false, preparation.message, preparation.terminal, preparation.skipped)
            }
            val tokens = (preparation as Preparation.Ready).tokens
            // The tokens object is keyed by the directory name mapped to the file type. If the key
            // has no entry, policy stays null and the default limit applies.
            val tokenKey = when (kind) {
                FileKind.DATA -> (MediaTypeDirectories.directoryNames as Map<*, *>)[FileType.DATA] as String?
                FileKind.VIDEO -> (MediaTypeDirectories.directoryNames as Map<*, *>)[FileType.VIDEO] as String?
            }
            // The policy is read from tokens[key].body.Policy.
            val policy = tokens.optJSONObject(tokenKey)?.optJSONObject("body")?.optString("Policy")

            // The upload policy is base64-encoded JSON whose content-length-range condition caps the file size
            var policyLimit: Long? = null
            // Bad base64 or a policy that does not parse as JSON leaves policyLimit null;
            // runCatching keeps the JSONObject parse from throwing.
            if (policy != null && !policy.isBlank()) {
                val decoded = policy.decodeBase64()
                if (decoded != null) {
                    val policyJson = decoded.utf8()
                    val conditions = runCatching { JSONObject(policyJson).optJSONArray("conditions") }.getOrNull()
                    if (conditions != null) {
                        // Only the first three-element condition whose first entry is
                        // content-length-range is used, and the loop breaks there even if its
                        // maximum is unusable. For example, ["content-length-range", 0, 104857600]
                        // gives a limit of 104857600 bytes.
                        for (index in 0 until conditions.length()) {
                            val condition = conditions.optJSONArray(index)
                            if (condition == null || condition.length() != 3 ||
                                !condition.optString(0).equals("content-length-range", ignoreCase = true)) {
                                continue
                            }
                            // optLong returns 0 for a non-numeric entry, and 0 or a negative value
                            // keeps the default limit.
                            val maxLength = condition.optLong(2)
                            if (maxLength > 0L) policyLimit = maxLength
                            break
                        }
                    }
                }
            }
            // 500 MiB when the policy gives no limit
            val uploadLimit = policyLimit ?: 524288000L
            // An oversized file is returned as terminal (third argument true), so runUpload
            // settles it as TerminalFailure without charging an attempt.
            if (file.length() > uploadLimit) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] $kindLabel file for session ${state.localId} is ${file.length()} bytes, exceeding the upload limit of $uploadLimit bytes - not uploading", Verbose.LogLevel.ERROR, Verbose.LogTag.SESSION_UPLOAD) } catch (e: Exception) { e.printStackTrace() }
                return UploadOutcome(false, "$kindLabel file size ${file.length()} exceeds upload limit $uploadLimit", true)
            }

            // A thrown upload error is captured here and turned into a plain failure below, but
            // only after cancellation has been checked again.
            val uploadAttempt = runCatching { sessionCoordinator.upload(context, file) }

            // Cancellation during the upload takes priority over the result: even a successful
            // upload is then reported as cancelled and is not marked as uploaded.
            val latestState = SessionStore.loadRecord(state.localId)
            if (latestState == null || latestState.cancelled) {
                return UploadOutcome(false, "Session cancelled", false, true)
            }
            var message = "Upload failed"
            val error = uploadAttempt.exceptionOrNull()
            if (error != null) {
                return UploadOutcome(false, error.message ?: message)
            }
            val uploadResult = uploadAttempt.getOrThrow()
            // The flag is set on the in-memory state and the whole state is saved, so later runs
            // skip this file through the uploaded checks in uploadPendingFiles.
            if (uploadResult is UploadSuccess) {
                when (kind) {
                    FileKind.DATA -> state.uploadedData = true
                    FileKind.VIDEO -> state.uploadedVideo = true
                }
                SessionStore.save(state)
                return UploadOutcome(true, null)
            }
            if (uploadResult is UploadFailure) {
                val failureMessage = uploadResult.errorMessage
                // A blank server message keeps the generic "Upload failed".
                if (!failureMessage.isBlank()) {
                    message = failureMessage
                }
                // A skipped failure is reported as skipped, so runUpload neither charges an
                // attempt nor marks it terminal.
                if (uploadResult.failureKind == FailureKind.SKIPPED) {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Upload skipped for $kindLabel: $message", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
                    return UploadOutcome(false, message, false, true)
                }
                // Any response other than 401 or 403 ends the loop and is terminal only when the
                // uploader marks it as not retryable.
                if (uploadResult.responseCode != 401 && uploadResult.responseCode != 403) {
                    return UploadOutcome(false, message, !uploadResult.isRetryable)
                }
                // An absent backend ID invalidates under the empty key.
                val identityKey = state.backendId ?: ""
                if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] $kindLabel upload for session ${state.localId} refused with HTTP ${uploadResult.responseCode}; invalidating authorization for $identityKey", Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION_UPLOAD) } catch (e: Exception) { e.printStackTrace() }
                // The refused authorization is dropped before the credential type is checked, so
                // cached-token sessions also lose their cached tokens here.
                authManager.invalidate(identityKey)
                // Cached tokens cannot be refreshed without an app key, so the upload is reported
                // as skipped until a start supplies one.
                if (credentials !is AppKeyCredentials) {
                    return UploadOutcome(false, "$message; cached authorization rejected, awaiting SDK start", false, true)
                }
                // Re-verification is allowed once per attempt
                val alreadyReverified = budget.reverifyUsed
                budget.reverifyUsed = true
                if (alreadyReverified) {
                    return UploadOutcome(false, message, reverifyExhausted = true)
                }
                // The extra attempt is written down before re-verifying; if the write fails, the
                // session is deferred instead of retried.
                if (!budget.persistDebit()) {
                    return UploadOutcome(false, "$message; failure debit not persisted", deferral = DeferReason.DEBIT_NOT_PERSISTED)
                }
                // No return follows, so control goes back to the top of the loop for a fresh token
                // fetch and a second upload.
                if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Re-verifying session $identityKey once before retrying $kindLabel", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    /**
     * Cached credentials reuse their stored verification, while app-key credentials re-verify on
     * every call. The s3 tokens are read from data.s3 in the raw response. A copy is installed as
     * the primary uploader's settings target and also returned, so uploadFile's policy check and
     * the uploader work from the same tokens.
     */
    suspend fun fetchUploadTokens(
        sessionCoordinator: SessionCoordinator,
        state: SampleBuilder,
        credentials: UploadCredentials,
    ): Preparation {
        // With no backend session ID there is nothing to verify against, so this fails before any
        // network call.
        val backendSessionId = state.backendId
            ?: return Preparation.Failed("Backend session ID unavailable")
        val verification: VerifySuccess = when (credentials) {
            is CachedTokenCredentials -> credentials.verification
            is AppKeyCredentials -> {
                val verifier = authManager
                // Re-verification runs on the IO dispatcher.
                val result = withContext(Dispatchers.IO) { VerificationManager.reverifySession(verifier, backendSessionId, credentials.appKey) }
                when (result) {
                    is VerifySuccess -> result
                    is ErrorResult -> {
                        // This value is passed as the third argument of Failed, which uploadFile
                        // reads as skipped. It is true only when the error is both retryable and a
                        // network error.
                        val networkRetry = result.retryable && result.reason == ReverifyErrorCode.NETWORK_ERROR
                        val terminal = when (result.errorCode) {
                            // A refused or disabled key stops further attempts; any other error
                            // leaves the session retryable.
                            ErrorCode.INVALID_APP_KEY, ErrorCode.APP_KEY_DISABLED -> true
                            else -> false
                        }
                        // The message falls back to the reason's enum name when the error has
                        // none.
                        return Preparation.Failed(result.message ?: result.reason.name, terminal, networkRetry)
                    }
                    else -> return Preparation.Failed("Unexpected verification result $result")
                }
            }
        }
        val tokens = verification.rawResponse?.optJSONObject("data")?.optJSONObject("s3")
        if (tokens == null) {
            val resultCode = verification.metadata.resultCode
            // A verification without s3 tokens stays retryable only for result codes 4, 5, 6 and
            // 12; any other code makes the failure terminal.
            val retryable = resultCode == 4 || resultCode == 5 || resultCode == 6 || resultCode == 12
            return Preparation.Failed(
                "Backend verification succeeded but did not provide upload tokens (resultCode=$resultCode)",
                terminal = !retryable,
            )
        }
        // The copy is made by serialising and re-parsing, so later changes to the uploader's
        // target do not reach the verification response, and changes to the response do not reach
        // the target.
        val tokensCopy = JSONObject(tokens.toString())
        (sessionCoordinator.primary as ModularFileUploader).settings.target = tokensCopy
        return Preparation.Ready(tokensCopy)
    }

    /**
     * The gates run in this order: already completed, not pending, 10 attempts used, cooldown
     * still running, and no endpoint available. The session is then claimed in the in-memory
     * ActiveSessions set under its lock, and the claim is always released in the finally block.
     */
    private suspend fun claimCancellation(state: SessionRecord): SessionOutcome {
        val sessionId = state.localId
        if (state.cancelCompleted) return SessionOutcomes.CANCELLED
        if (!state.isCancelPending()) return CancelRejected("No identity")
        // The count includes every earlier settle attempt, whatever its result, because
        // settleCancellation adds one to it each time.
        if (state.cancelAttemptCount >= 10) return CancelRejected("Budget exhausted")
        if (state.cancelRetryAfterMs > System.currentTimeMillis()) return SessionOutcomes.COOLDOWN

        // A stored cancel URL is enough to continue; without one, a configured value from the
        // resolver is needed, or the session is deferred.
        if (state.cancelSessionUrl.isNullOrBlank()) {
            val configuredEndpoint = verificationClient.appKeyProvider()
            if (configuredEndpoint.isNullOrBlank()) return DeferredResult(DeferReason.CANCEL_ENDPOINT_DEFERRED)
        }

        // The update lambda captures the current record only when no other run in this process
        // holds the ID, and it does not change the record. The ID is added to ActiveSessions while
        // the lock is still held.
        val persisted = try {
            val lock = SessionStore.lockFor(sessionId)
            lock.withLock {
                // A one-element array carries the captured record out of the lambda.
                val claimedState = arrayOfNulls<SessionRecord>(1)
                SessionStore.update(sessionId) { current ->
                    if (!ActiveSessions.activeSessionIds.contains(sessionId)) claimedState[0] = current
                }
                if (claimedState[0] != null) ActiveSessions.activeSessionIds.add(sessionId)
                claimedState[0]
            }
        } catch (e: IOException) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Cancellation claim not persisted for $sessionId: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            return DeferredResult(DeferReason.CLAIM_NOT_PERSISTED)
        }
        // A null here means another run already holds the ID.
        val claimed = persisted ?: return DeferredResult(DeferReason.ALREADY_OWNED)
        try {
            return settleCancellation(sessionId, claimed)
        } finally {
            // The ID is released even when settling throws, including on coroutine cancellation.
            ActiveSessions.activeSessionIds.remove(sessionId)
        }
    }

    /**
     * Each call, except one that ends in a deferral, is counted once in the manifest. A resolved
     * endpoint gets the cancellation post, ERROR and NO_KEY become retries, and FAILED and EMPTY
     * are rejections. Any exception other than coroutine cancellation is also treated as a retry.
     * The attempt count, completion flag and cooldown are then written before the outcome is
     * mapped.
     */
    suspend fun settleCancellation(
        sessionId: String,
        claimed: SessionRecord,
    ): SessionOutcome {
        val outcome: RecordingMarker = try {
            when (val endpoint = verificationClient.resolveKey(claimed.backendId, claimed.cancelSessionUrl)) {
                is ResultHolder -> {
                    // Persist the resolved endpoint when the resolver asks for it
                    if (endpoint.persist) {
                        val lock = SessionStore.lockFor(sessionId)
                        lock.withLock {
                            val file = SessionStore.manifestFile(sessionId)
                            val current = SessionStore.readManifest(file)
                            if (current != null) {
                                current.cancelSessionUrl = endpoint.url
                                SessionStore.writeManifest(file, current)
                            }
                        }
                    }
                    uploadTransport.postCancellation(endpoint.url, claimed.cancelReason) as RecordingMarker
                }
                ActivityRecord.ERROR, ActivityRecord.NO_KEY -> RetryResult(0L, "Endpoint unavailable", 0)
                ActivityRecord.FAILED -> CancelRejected("Verification rejected")
                ActivityRecord.EMPTY -> CancelRejected("No endpoint or identity")
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (t: CancellationException) {
            // Coroutine cancellation is re-thrown so it is not recorded as a failed attempt.
            throw t
        } catch (e: Exception) {
            RetryResult(0L, e.message ?: "Cancellation failed", 0)
        }
        val retry = outcome as? RetryResult
        // The cooldown is at least the minimum retry delay. For example, with a minimum of 30000
        // ms and a retry delay of 0, retries resume 30000 ms from now.
        val cooldownUntil = if (retry != null) {
            maxOf(SampleBuilder.minRetryDelayMillis(), retry.delayMillis) + System.currentTimeMillis()
        } else 0L
        try {
            // The attempt is counted for every outcome, including completion and rejection.
            SessionStore.update(sessionId) { current ->
                current.cancelAttemptCount += 1
                // Completion is detected by identity with the EmptyRecord singleton.
                if (outcome === EmptyRecord.INSTANCE) current.cancelCompleted = true
                if (retry != null) current.cancelRetryAfterMs = cooldownUntil
            }
        } catch (e: IOException) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Cancellation outcome not persisted for $sessionId: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            // If this write fails, the outcome is deferred, even though the cancellation request
            // may already have been sent.
            return DeferredResult(DeferReason.CLAIM_NOT_PERSISTED)
        }
        return when (outcome) {
            EmptyRecord.INSTANCE -> SessionOutcomes.CANCELLED
            is CancelRejected -> CancelRejected(outcome.message)
            is RetryResult -> if (claimed.cancelAttemptCount + 1 >= 10) CancelRejected("Budget exhausted") else SessionOutcomes.COOLDOWN
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A deferral, either from the outcome or from a failed debit write, releases the claim and
     * sets status 4 back to 2. Every other outcome only drops the registry entry, and only if it
     * still holds this run's token.
     */
    suspend fun runUpload(
        sessionId: String,
        state: SampleBuilder,
        credentials: UploadCredentials,
        ownerToken: Long,
    ): SessionOutcome {
        val budget = AttemptBudget(this, sessionId)
        val result = uploadPendingFiles(SessionCoordinator(3), state, credentials, budget)
        val outcome = result.outcome
        // A plain failure costs one attempt, which has to be recorded before the claim is given up
        val unsettled = !(outcome.success || outcome.terminal || outcome.skipped)
        val deferral = outcome.deferral
            ?: if (unsettled && !budget.persistDebit()) DeferReason.DEBIT_NOT_PERSISTED else null
        if (deferral != null) {
            releaseClaim(sessionId, ownerToken)
            return DeferredResult(deferral)
        }
        val message = outcome.message
        val sessionOutcome: SessionOutcome = if (outcome.success) {
            Success(result.dataUploaded, result.videoUploaded)
        } else if (outcome.terminal) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Terminal upload failure for session $sessionId: $message", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            TerminalFailure(sessionId, message ?: "Terminal upload failure")
        } else if (outcome.skipped) {
            SkippedSessionResult(sessionId, message ?: "Upload skipped", result.dataUploaded)
        } else {
            SessionUploadFailure(message ?: "Upload failed", result.dataUploaded, result.videoUploaded, outcome.reverifyExhausted)
        }
        // The two-argument remove deletes the entry only while it still maps to ownerToken, so a
        // newer claim is left alone.
        SessionRegistry.sessionsById.remove(sessionId, ownerToken)
        return sessionOutcome
    }

    /**
     * The cheap checks on the loaded manifest come first, so deferred or cancelled sessions do no
     * credential or claim work. The claim later re-checks cancellation, completion and budgets on
     * the current manifest under the lock, because the record can change in between.
     */
    private suspend fun runSession(sessionId: String): SessionOutcome {
        if (sessionId.isBlank()) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Invalid session ID", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            return BlankSessionIdError()
        }
        val manifest = SessionStore.loadRecord(sessionId)
            ?: return DeferredResult(DeferReason.MANIFEST_UNREADABLE)
        if (manifest.cancelled) {
            // A cancelled session never uploads; it goes straight to the cancellation path.
            return claimCancellation(manifest)
        }
        // The working state is rebuilt from the manifest on each run.
        val state = SampleBuilder(sessionId, System.currentTimeMillis())
        manifest.copyTo(state)
        if (state.backendId.isNullOrEmpty()) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Session $sessionId has no backend identity yet (status=${SessionCodes.statusName(state.statusCode)})", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            return DeferredResult(DeferReason.NO_BACKEND_ID)
        }
        if (manifest.isFinished()) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Refusing duplicate execution for session $sessionId (status=${SessionCodes.statusName(state.statusCode)})", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            return DeferredResult(DeferReason.ALREADY_OWNED)
        }
        // Sessions with 10 failures or 2 authorization refusals stop here without any network
        // work.
        if (manifest.failureCount >= 10 || manifest.authorizationRefusals >= 2) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Session $sessionId has exhausted its upload budget; settling without network work", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            return DeferredResult(DeferReason.BUDGET_EXHAUSTED)
        }

        // A configured app key is preferred. Without one, valid cached tokens are used, and with
        // neither the session waits for the next start.
        val appKey = appConfig.getTimelineStore().getConfig().appKey
        val credentials: UploadCredentials = if (!appKey.isNullOrBlank()) {
            AppKeyCredentials(appKey)
        } else {
            val cached = authManager.validateCachedTokens(state.backendId ?: "")
            val verification = (cached as? ValidTokens)?.result
            if (verification == null) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] SDK not started and upload tokens for session $sessionId are expired; leaving it for the next start", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
                return DeferredResult(DeferReason.SDK_NOT_STARTED)
            }
            CachedTokenCredentials(verification)
        }

        val lock = SessionStore.lockFor(sessionId)
        // Inside update, the same three rejections are checked on the current record before status
        // 4 is written. If update returns false, the result is UNREADABLE, and an IOException
        // gives NOT_PERSISTED.
        val claim: ClaimResult = lock.withLock {
            var rejection: ClaimResult? = null
            var claimedNow = false
            val persisted = try {
                SessionStore.update(sessionId) { current ->
                    when {
                        current.cancelled -> rejection = ClaimResults.CANCELLED
                        current.isFinished() -> rejection = ClaimResults.ALREADY_OWNED
                        current.failureCount >= 10 || current.authorizationRefusals >= 2 -> rejection = ClaimResults.BUDGET_EXHAUSTED
                        else -> {
                            current.setStatusCode(4)
                            claimedNow = true
                        }
                    }
                }
            } catch (e: IOException) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Upload claim not persisted for $sessionId: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
                return@withLock ClaimResults.NOT_PERSISTED
            }
            if (!persisted) return@withLock ClaimResults.UNREADABLE
            rejection ?: run {
                // Each claim gets a new token from the shared counter. runUpload and releaseClaim
                // remove the entry only with this token, and markSessionIfAbsent leaves any
                // registered ID alone.
                val token = SessionRegistry.nextId.incrementAndGet()
                SessionRegistry.sessionsById[sessionId] = token
                OwnedClaim(token)
            }
        }

        if (claim !is OwnedClaim) {
            return when (claim) {
                // A cancellation found at claim time is reported as skipped, not routed to the
                // cancellation path.
                ClaimResults.CANCELLED -> SkippedSessionResult(sessionId, "Session cancelled", false)
                ClaimResults.UNREADABLE -> DeferredResult(DeferReason.MANIFEST_UNREADABLE)
                ClaimResults.ALREADY_OWNED -> DeferredResult(DeferReason.ALREADY_OWNED)
                ClaimResults.BUDGET_EXHAUSTED -> DeferredResult(DeferReason.BUDGET_EXHAUSTED)
                ClaimResults.NOT_PERSISTED -> DeferredResult(DeferReason.CLAIM_NOT_PERSISTED)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val ownerToken = claim.token
        // The in-memory state is kept in line with the status just written to the manifest.
        state.statusCode = 4
        try {
            return runUpload(sessionId, state, credentials, ownerToken)
        } catch (t: Throwable) {
            // Any throwable releases the claim before being re-thrown, so status 4 is not left
            // behind by a crash in runUpload.
            releaseClaim(sessionId, ownerToken)
            throw t
        }
    }

    /**
     * persistInterrupted takes the same per-session lock again inside this block before the
     * registry entry is removed.
     */
    private fun releaseClaim(sessionId: String, ownerToken: Long) {
        val lock = SessionStore.lockFor(sessionId)
        lock.withLock {
            persistInterrupted(sessionId)
            SessionRegistry.sessionsById.remove(sessionId, ownerToken)
        }
    }

    /**
     * Each outcome becomes at most one callback, run on the dispatcher's executor instead of the
     * caller's coroutine. The outcome is returned unchanged.
     */
    suspend fun execute(sessionId: String): SessionOutcome {
        val outcome = runSession(sessionId)
        val events = UploadEventDispatcher.getInstance()
        if (outcome == SessionOutcomes.CANCELLED) {
            events.executor.execute { events.onCancellationSettled(sessionId) }
            return outcome
        }
        if (outcome == SessionOutcomes.COOLDOWN) {
            events.executor.execute { events.onCancellationRetryLater(sessionId) }
            return outcome
        }
        if (outcome is CancelRejected) {
            val reason = outcome.message
            // The message is passed as a lambda, so it is only built when that log level is
            // enabled.
            Verbose.debugW({ "[EXECUTOR] Cancellation for session $sessionId settled: $reason" }, Verbose.LogTag.SESSION_UPLOAD)
            events.executor.execute { events.onCancellationSettled(sessionId) }
            return outcome
        }
        if (outcome is Success) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Upload successful for session $sessionId (data=${outcome.dataUploaded}, video=${outcome.videoUploaded})", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            val dataUploaded = outcome.dataUploaded
            val videoUploaded = outcome.videoUploaded
            events.executor.execute { events.onUploadSucceeded(sessionId, dataUploaded, videoUploaded) }
        } else if (outcome is SessionUploadFailure) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Upload failed for session $sessionId: ${outcome.errorMessage}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            val message = outcome.errorMessage
            val dataUploaded = outcome.dataUploaded
            val videoUploaded = outcome.videoUploaded
            val reverifyExhausted = outcome.authorizationRefused
            events.executor.execute { events.onUploadFailed(sessionId, message, dataUploaded, videoUploaded, reverifyExhausted) }
        } else if (outcome is TerminalFailure) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Terminal failure for session $sessionId: ${outcome.reason}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            val message = outcome.reason
            events.executor.execute { events.onTerminalFailure(sessionId, message) }
        } else if (outcome is SkippedSessionResult) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Upload skipped for session $sessionId: ${outcome.reason}", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            val message = outcome.reason
            val dataUploaded = outcome.dataUploaded
            events.executor.execute { events.onUploadSkipped(sessionId, message, dataUploaded) }
        } else if (outcome is DeferredResult) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Session $sessionId deferred: ${outcome.reason}", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
            val reason = outcome.reason
            // An ALREADY_OWNED deferral gets no callback, which leaves the session's report to the
            // run that owns it.
            if (reason != DeferReason.ALREADY_OWNED) {
                events.executor.execute { events.onDeferred(sessionId, reason) }
            }
        } else if (outcome is BlankSessionIdError) {
            // A blank ID is only logged; no listener is told.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Invalid input for session $sessionId: Session ID is blank", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
        }
        return outcome
    }

    /**
     * The entry point of the upload worker and the upload service: runs execute for the session,
     * whose listeners hear the outcome, and logs what the session was left in.
     */
    suspend fun uploadAndNotify(sessionId: String) {
        val outcome = execute(sessionId)
        if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Session $sessionId settled as $outcome", Verbose.LogLevel.DEBUG, Verbose.LogTag.SESSION_UPLOAD) } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The registry check and the reset both happen under the per-session lock that runSession also
     * holds while it registers a claim, so a claim cannot be registered between the two. A session
     * held by a run in this process is left at its current status.
     */
    fun markSessionIfAbsent(sessionId: String) {
        val lock = SessionStore.lockFor(sessionId)
        lock.withLock {
            val alreadyOwned = SessionRegistry.sessionsById.containsKey(sessionId)
            if (alreadyOwned) return
            persistInterrupted(sessionId)
        }
    }

    /**
     * Only a parsed status of 4 is rewritten to 2. A missing manifest returns early, and any
     * failure is logged rather than thrown, so callers always continue.
     */
    private fun persistInterrupted(s: String) {
        runCatching {
            val lock = SessionStore.lockFor(s)
            lock.withLock {
                val file = SessionStore.manifestFile(s)
                val state = SessionStore.readManifest(file) ?: return@runCatching false
                if (SessionRecord.parseStatus(state.status) == 4) {
                    state.setStatusCode(2)
                    SessionStore.writeManifest(file, state)
                }
                true
            }
        }.onFailure {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) try { Verbose.logInternal("[EXECUTOR] Interrupted status not persisted for $s: ${it.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT) } catch (e: Exception) { e.printStackTrace() }
        }
    }

}

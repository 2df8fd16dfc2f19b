/*
 * Mutable, JSON-persistable snapshot of one upload session, with upload progress, error counts and
 * cancellation state. fromSession copies a live SampleBuilder, merge folds such a copy into a
 * stored record, copyTo pushes a stored record back onto a session, and toJson and fromJson
 * convert using the same keys. Status is held as a name and turned into a numeric code through
 * SessionCodes, with WAITING_FOR_DATA standing for code 0 and unreadable names read as 1. Once
 * markCancelled has run, merge leaves the record's upload state alone, keeping that reset intact.
 */
package app.session;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionRecord {
    /**
     * Sole field used by equals and hashCode.
     */
    public String localId;
    public String backendId;
    public boolean hasVideo;
    public boolean dataReady;
    public boolean videoReady;
    public String dataFile;
    public String videoFile;
    public boolean videoEncrypted;
    public boolean uploadedData;
    public boolean uploadedVideo;
    public long createdAt;
    public long lastUpdated;
    public String lastError;
    /**
     * True when, at snapshot time, more than timeoutMs had passed since createdAt.
     */
    public boolean pairTimeoutReached;
    public String sessionFolder;

    /**
     * Status name: null is written as WAITING_FOR_DATA, and a name parseStatus cannot read yields
     * code 1.
     */
    public String status;

    // Cancel tracking
    public boolean cancelled;
    public int cancelReason;
    public int failureCount;
    public int authorizationRefusals;
    public boolean cancelCompleted;
    public int cancelAttemptCount;
    public long cancelRetryAfterMs;
    public String cancelSessionUrl;

    // Upload counters of the session as last persisted; they only grow (capture TaskRunnable kind 7)
    public int uploadedParts;
    public int attempts;

    public SessionRecord() {}

    // Create record from a session
    public static SessionRecord fromSession(SampleBuilder session) {
        SessionRecord record = new SessionRecord();
        record.localId = session.localId;
        record.backendId = session.backendId;
        record.hasVideo = session.hasVideo;
        record.dataReady = session.dataReady;
        record.videoReady = session.videoReady;
        record.dataFile = session.dataFile != null ? session.dataFile.getAbsolutePath() : null;
        record.videoFile = session.videoFile != null ? session.videoFile.getAbsolutePath() : null;
        record.videoEncrypted = session.videoEncrypted;
        record.uploadedData = session.uploadedData;
        record.uploadedVideo = session.uploadedVideo;
        record.createdAt = session.createdAt;
        record.lastUpdated = System.currentTimeMillis();
        record.lastError = session.lastError;
        // The test is strictly greater. With createdAt 1000, timeoutMs 4000 and now 6000, 5000
        // exceeds 4000 and the flag is true; exactly 4000 elapsed gives false.
        record.pairTimeoutReached =
                (System.currentTimeMillis() - session.createdAt) > session.timeoutMs;
        record.sessionFolder = session.folder != null ? session.folder.getAbsolutePath() : null;
        // Code 0 maps to the same default name that toJson and fromJson use, without going through
        // statusToString.
        record.status = session.statusCode != 0 ? SessionCodes.statusToString(session.statusCode) : "WAITING_FOR_DATA";
        record.failureCount = session.failureCount;
        record.authorizationRefusals = session.authorizationRefusals;
        record.uploadedParts = session.uploadedParts;
        record.attempts = session.attempts;
        return record;
    }

    // Merge a stored record with the current session state; cancelled records are kept as they are
    public static SessionRecord merge(SessionRecord existing, SampleBuilder session) {
        // With no stored record, the fresh snapshot is the result, with every cancel field at its
        // default.
        if (existing == null) {
            return fromSession(session);
        }
        // A cancelled record only gains a missing backend id and a missing creation time. Passing
        // null as the URL leaves cancelSessionUrl as stored, and the live session's other fields
        // are ignored.
        if (existing.cancelled) {
            existing.fillBackendIds(session.backendId, null);
            if (existing.createdAt == 0L) {
                existing.createdAt = session.createdAt;
            }
            return existing;
        }
        SessionRecord record = fromSession(session);
        // Stored values win for backendId and for a non-zero createdAt, so the first known id and
        // creation time survive later snapshots.
        record.backendId = existing.backendId == null ? record.backendId : existing.backendId;
        record.createdAt = existing.createdAt == 0L ? record.createdAt : existing.createdAt;
        record.cancelSessionUrl = existing.cancelSessionUrl;
        // OR-ing the flags means an upload once recorded as done stays done even if the session
        // now reports false.
        record.uploadedData |= existing.uploadedData;
        record.uploadedVideo |= existing.uploadedVideo;
        // Counters take the larger value, so merge never lowers them: stored failureCount 3 and
        // session failureCount 1 give 3.
        record.failureCount = Math.max(record.failureCount, existing.failureCount);
        record.authorizationRefusals = Math.max(record.authorizationRefusals, existing.authorizationRefusals);
        record.uploadedParts = Math.max(record.uploadedParts, existing.uploadedParts);
        record.attempts = Math.max(record.attempts, existing.attempts);
        record.lastUpdated = System.currentTimeMillis();
        return record;
    }

    // Apply fields to an existing session
    public void copyTo(SampleBuilder session) {
        session.hasVideo = hasVideo;
        session.dataReady = dataReady;
        session.videoReady = videoReady;
        session.createdAt = createdAt;
        session.uploadedData = uploadedData;
        session.uploadedVideo = uploadedVideo;
        session.videoEncrypted = videoEncrypted;
        session.lastError = lastError;

        // Negative stored counters are clamped to 0.
        session.failureCount = Math.max(0, failureCount);
        session.authorizationRefusals = Math.max(0, authorizationRefusals);
        
        // Populate backend ID if known
        if (backendId != null && !backendId.isEmpty()) {
            session.backendId = backendId;
        }

        // Restore file references from the stored paths
        if (dataFile != null) {
            File dataFileObj = new File(dataFile);
            session.dataFile = dataFileObj;
            // The folder comes from whichever path is applied last: the video file's parent
            // overrides the data file's, and a non-null sessionFolder below overrides both.
            if (dataFileObj.getParentFile() != null) {
                session.folder = dataFileObj.getParentFile();
            }
        }
        if (videoFile != null) {
            File videoFileObj = new File(videoFile);
            session.videoFile = videoFileObj;
            if (videoFileObj.getParentFile() != null) {
                session.folder = videoFileObj.getParentFile();
            }
        }

        if (sessionFolder != null) {
            session.setFolder(new File(sessionFolder));
        }

        // Update status based on persisted status
        if (status != null) {
            // parseStatus returns 1 for a name it cannot read, so an unknown name sets the session
            // to code 1; only a name that statusFromName maps to 0 leaves statusCode unchanged.
            int sc = parseStatus(status);
            if (sc != 0) session.statusCode = sc;
        }
    }

    public JSONObject toJson() throws org.json.JSONException {
        // JSONObject.put with a null value removes the key, so null strings are absent from the
        // output and fromJson's null fallbacks restore them.
        JSONObject json = new JSONObject();
        json.put("localSessionId", localId);
        json.put("backendSessionId", backendId);
        json.put("hasVideo", hasVideo);
        json.put("dataReady", dataReady);
        json.put("videoReady", videoReady);
        json.put("dataFile", dataFile);
        json.put("videoFile", videoFile);
        json.put("videoEncrypted", videoEncrypted);
        json.put("uploadedData", uploadedData);
        json.put("uploadedVideo", uploadedVideo);
        json.put("createdAt", createdAt);
        // An unset lastUpdated of 0 is written as the current time.
        json.put("lastUpdated", lastUpdated != 0 ? lastUpdated : System.currentTimeMillis());
        json.put("lastError", lastError);
        json.put("pairTimeoutReached", pairTimeoutReached);
        json.put("sessionFolder", sessionFolder);
        json.put("status", status != null ? status : "WAITING_FOR_DATA");
        json.put("cancelled", cancelled);
        json.put("cancelReason", cancelReason);
        json.put("failureCount", failureCount);
        json.put("authorizationRefusals", authorizationRefusals);
        json.put("cancelCompleted", cancelCompleted);
        json.put("cancelAttemptCount", cancelAttemptCount);
        json.put("cancelRetryAfterMs", cancelRetryAfterMs);
        json.put("cancelSessionUrl", cancelSessionUrl);
        json.put("uploadedParts", uploadedParts);
        json.put("attempts", attempts);
        return json;
    }

    /**
     * Missing keys fall back to defaults: hasVideo to true, createdAt to the current time,
     * lastUpdated to createdAt, status to WAITING_FOR_DATA, and the cancel and counter fields to
     * false or 0.
     */
    public static SessionRecord fromJson(JSONObject json) {
        SessionRecord record = new SessionRecord();
        record.localId = json.optString("localSessionId", null);
        record.backendId = json.optString("backendSessionId", null);
        record.hasVideo = json.optBoolean("hasVideo", true);
        record.dataReady = json.optBoolean("dataReady", false);
        record.videoReady = json.optBoolean("videoReady", false);
        record.dataFile = json.optString("dataFile", null);
        record.videoFile = json.optString("videoFile", null);
        record.videoEncrypted = json.optBoolean("videoEncrypted", false);
        record.uploadedData = json.optBoolean("uploadedData", false);
        record.uploadedVideo = json.optBoolean("uploadedVideo", false);
        record.createdAt = json.optLong("createdAt", System.currentTimeMillis());
        record.lastUpdated = json.optLong("lastUpdated", record.createdAt);
        record.lastError = json.optString("lastError", null);
        record.pairTimeoutReached = json.optBoolean("pairTimeoutReached", false);
        record.sessionFolder = json.optString("sessionFolder", null);
        record.status = json.optString("status", "WAITING_FOR_DATA");
        // Cancel tracking (safe default if absent)
        record.cancelled = json.optBoolean("cancelled", false);
        record.cancelReason = json.optInt("cancelReason", 0);
        record.failureCount = json.optInt("failureCount", 0);
        record.authorizationRefusals = json.optInt("authorizationRefusals", 0);
        record.cancelCompleted = json.optBoolean("cancelCompleted", false);
        record.cancelAttemptCount = json.optInt("cancelAttemptCount", 0);
        record.cancelRetryAfterMs = json.optLong("cancelRetryAfterMs", 0L);
        record.cancelSessionUrl = json.optString("cancelSessionUrl", null);
        record.uploadedParts = json.optInt("uploadedParts", 0);
        record.attempts = json.optInt("attempts", 0);
        return record;
    }

    /**
     * Maps a status name to its code; null and any name rejected with IllegalArgumentException
     * both give 1.
     */
    public static int parseStatus(String s) {
        if (s == null) return 1;
        try {
            return SessionCodes.statusFromName(s);
        } catch (IllegalArgumentException e) {
            return 1;
        }
    }

    // -------------------- Cancel helpers --------------------------------------------------

    public boolean isFinished() {
        // Code 5 always counts as finished; code 4 counts only while SessionRegistry.sessionsById
        // holds this localId.
        int st = parseStatus(status);
        if (st == 5) return true;
        return st == 4 && SessionRegistry.sessionsById.containsKey(localId);
    }

    /**
     * A cancelled manifest no longer describes the upload: markCancelled reset its upload state,
     * and the cancellation path owns the session from then on.
     */
    public boolean isStale() {
        return cancelled;
    }

    /**
     * A finished session, or one whose cancel is pending, is not put in a batch of pending uploads;
     * it goes to the recovery, whose upload worker finishes or cancels it.
     */
    public boolean shouldSkipUpload() {
        return isFinished() || isCancelPending();
    }

    public void setStatusCode(int s) {
        status = s == 0 ? "WAITING_FOR_DATA" : SessionCodes.statusToString(s);
        lastUpdated = System.currentTimeMillis();
    }

    public boolean isCancelPending() {
        // A cancelled record with neither a backend id nor a cancel URL is never pending, and
        // neither is one whose cancel has completed.
        return cancelled && !cancelCompleted && (backendId != null || cancelSessionUrl != null);
    }

    /**
     * The reset runs once: the upload fields are cleared and the status set to 1 only on the first
     * call, and the first non-zero reason is kept. For example, markCancelled(2) then
     * markCancelled(3) leaves cancelReason 2, while markCancelled(0) then markCancelled(3) leaves
     * 3.
     */
    public void markCancelled(int reason) {
        if (!cancelled) {
            // First cancellation: reset upload state once
            hasVideo = false;
            dataReady = false;
            videoReady = false;
            dataFile = null;
            videoFile = null;
            videoEncrypted = false;
            uploadedData = false;
            uploadedVideo = false;
            lastError = null;
            pairTimeoutReached = false;
            failureCount = 0;
            authorizationRefusals = 0;
            setStatusCode(1);
        }
        cancelled = true;
        if (cancelReason == 0) cancelReason = reason;
        lastUpdated = System.currentTimeMillis();
    }

    /**
     * Fills each value only when the record has none and the argument is non-null and non-empty,
     * so this method never overwrites a known id or URL.
     */
    public void fillBackendIds(String backendId, String cancelUrl) {
        if (this.backendId == null && backendId != null && !backendId.isEmpty()) {
            this.backendId = backendId;
        }
        if (this.cancelSessionUrl == null && cancelUrl != null && !cancelUrl.isEmpty()) {
            this.cancelSessionUrl = cancelUrl;
        }
    }

    @Override public boolean equals(Object o) {
        // Identity is localId alone, so two records with a null localId are equal and both hash to
        // 0.
        return this == o || (o instanceof SessionRecord && Objects.equals(localId, ((SessionRecord) o).localId));
    }

    @Override public int hashCode() {
        return localId != null ? localId.hashCode() : 0;
    }
}

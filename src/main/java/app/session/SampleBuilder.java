package app.session;

import java.io.File;

import org.json.JSONObject;

/**
 * The upload state of one session as the upload side keeps it in memory: its ids, its data and
 * video files and whether each is ready and uploaded, its status code and its attempt counters.
 * SessionRecord is its persisted form (fromSession, copyTo).
 */
public final class SampleBuilder {
    public String localId;
    public String backendId;
    public boolean hasVideo = true;
    public boolean dataReady;
    public boolean videoReady;
    public File dataFile;
    public File videoFile;
    public boolean videoEncrypted;
    /** Whether the data file was written encrypted (SessionCoordinator.markDataFile). */
    public boolean encrypted;
    public boolean uploadedData;
    public boolean uploadedVideo;
    public long createdAt;
    public String lastError;
    /** How long the data and the video may wait for each other before the pair counts as timed out. */
    public long timeoutMs;
    public File folder;
    /** Status code as in SessionCodes.statusName (1 WAITING_FOR_DATA to 6 FAILED); 0 until set. */
    public int statusCode;
    public int failureCount;
    public int authorizationRefusals;
    /** A data file is still expected (set with the data file, cleared by resetUploadPending). */
    public boolean pending;
    /** Uploads of this session wait until this wall-clock time; 0 means no pause. */
    public long pauseUntilMs;
    /** How long a pending session may wait for its data file; copied from UploadManager.sessionTtlMs. */
    public long ttlMillis;
    public boolean crashed;
    public boolean skipUpload;
    /** The verification response the session's upload tokens came from, dropped when the session changes. */
    public JSONObject verification;
    public int attempts;
    public int retries;
    public int uploadedParts;

    /** The shortest wait before a cancellation that failed is tried again: one minute. */
    public static long minRetryDelayMillis() {
        return 60_000L;
    }

    /** The status a session is left in once its persisted upload budget is spent: 6, FAILED. */
    public static int budgetMarker() {
        return 6;
    }

    public SampleBuilder(String localId, long createdAt) {
        this.localId = localId;
        this.createdAt = createdAt;
    }

    public void setFolder(File folder) {
        this.folder = folder;
    }

    /** Takes the session folder; a null folder keeps the current one. */
    public void attachFile(File folder) {
        if (folder != null) {
            this.folder = folder;
        }
    }

    /** The session can go to the uploader: it has a backend id and its upload was not turned off. */
    public boolean isReady() {
        return backendId != null && !backendId.isEmpty() && !skipUpload;
    }
}

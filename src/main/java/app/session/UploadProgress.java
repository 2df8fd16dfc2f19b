package app.session;

/**
 * How far the upload in progress has come: the file being sent, its bytes sent and total, and
 * when it started (wall clock, ms). The empty progress is ("", 0, 0, 0).
 */
public final class UploadProgress {
    public final String fileName;
    public final long bytesSent;
    public final long totalBytes;
    public final long startedAt;

    public UploadProgress(String fileName, long bytesSent, long totalBytes, long startedAt) {
        this.fileName = fileName;
        this.bytesSent = bytesSent;
        this.totalBytes = totalBytes;
        this.startedAt = startedAt;
    }
}

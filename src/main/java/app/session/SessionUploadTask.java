/*
 * Runnable that uploads one session while holding that session's lock. It loads the stored record,
 * skips the session when the record's parsed status is 4, looks the session up through the
 * manager's coordinator, and either logs that nothing remains or hands everything to
 * UploadManager.uploadSession.
 */
package app.session;

import com.uxcam.screenaction.log.Verbose;

import java.util.concurrent.locks.ReentrantLock;

public final class SessionUploadTask implements Runnable {
    public final UploadManager uploadManager;
    public final String sessionId;
    public final String description;
    public final boolean isRetry;
    public final boolean isManual;
    public final boolean isPeriodic;

    public SessionUploadTask(UploadManager uploadManager, String sessionId, String description, boolean isRetry, boolean isManual, boolean isPeriodic) {
        this.uploadManager = uploadManager;
        this.sessionId = sessionId;
        this.description = description;
        this.isRetry = isRetry;
        this.isManual = isManual;
        this.isPeriodic = isPeriodic;
    }

    @Override
    public final void run() {
        UploadManager uploadManager = this.uploadManager;
        String sessionId = this.sessionId;
        String description = this.description;
        boolean isRetry = this.isRetry;
        boolean isManual = this.isManual;
        boolean isPeriodic = this.isPeriodic;
        // The lock from SessionStore.lockFor is held across load, lookup and upload and released
        // in finally, even when the upload throws.
        java.util.concurrent.locks.ReentrantLock lock = SessionStore.lockFor(sessionId);
        lock.lock();
        try {
            SessionCoordinator coordinator = uploadManager.coordinator;
            SessionRecord loadedSession = SessionStore.loadRecord(sessionId);
            // A missing record does not stop the upload; only a loaded record with status 4 does.
            if (!(loadedSession != null && SessionRecord.parseStatus(loadedSession.status) == 4)) {
                SampleBuilder file = coordinator.findSession(sessionId);
                if (file == null) {
                    // Code 0 builds the message that the session reported failure but no state
                    // remains.
                    Verbose.debugW(new UploadFlowLogMessage(sessionId, 0, description), Verbose.LogTag.SESSION_UPLOAD);
                } else {
                    // loadedSession may be null here and is passed as is, with true as the last
                    // argument.
                    uploadManager.uploadSession(sessionId, file, loadedSession, description, isRetry, isManual, isPeriodic, true);
                }
            }
        } finally {
            lock.unlock();
        }
    }
}

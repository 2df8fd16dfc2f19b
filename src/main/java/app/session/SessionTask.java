package app.session;

import app.sessionrecovery.SessionRecovery;
import app.upload.SessionUploadHelper;
import com.uxcam.screenaction.log.Verbose;
import java.io.IOException;
import java.util.List;

// Background work for an UploadManager; kind selects the task.
public final class SessionTask implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    public final UploadManager owner;
    public SessionTask(UploadManager uploadManager, int kind) {
        this.kind = kind;
        this.owner = uploadManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 recovers stored sessions. Kind 1 flushes, 2 prunes, 3 prunes then flushes, and
        // any other kind flushes pending uploads, uploads the sessions left on disk (their crash
        // recovered first, a cut-off recording remuxed), then prunes the folders left empty.
        switch (this.kind) {
            case 0:
                SessionUploadHelper helper = this.owner.executor;
                SessionStorage sessionStorage = (SessionStorage) helper.storage;
                SessionRecovery sessionRecoveryManager = (SessionRecovery) helper.recovery;
                for (SessionRecord record : (List<SessionRecord>) sessionRecoveryManager.loadSessions()) {
                    String str = record.localId;
                    // The session whose id matches the current session id is left untouched.
                    if (AnalyticsLogger.sameString(str, AnalyticsLogger.getCurrentSessionId())) {
                        continue;
                    } else {
                        try {
                            // The callees are Kotlin and may throw IOException without declaring it.
                            if (false) {
                                throw (IOException) null;
                            }
                            // Cancelled records are not finished but are still passed on for
                            // processing.
                            if (!record.cancelled) {
                                sessionStorage.finishRecording(str, 1, record.backendId);
                            }
                            Object obj = helper.coordinator;
                            ((SessionStore) ((SessionCoordinator) obj).data).getClass();
                            sessionRecoveryManager.processSession(SessionStore.loadRecord(str));
                        } catch (IOException e) {
                            Verbose.debugE(new FailureLogMessage(6, e), Verbose.LogTag.SESSION_UPLOAD);
                        }
                    }
                }
                break;
            case 1:
                this.owner.requestFlush();
                break;
            case 2:
                this.owner.pruneStorage();
                break;
            case 3:
                this.owner.pruneStorage();
                this.owner.requestFlush();
                break;
            default:
                this.owner.store.flushPendingUploads();
                this.owner.pendingUploader.uploadPending();
                this.owner.pruneStorage();
                break;
        }
    }
}

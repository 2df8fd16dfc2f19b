package app.upload;

import app.session.SessionRecord;
import app.session.SessionUploadTask;
import app.session.UploadManager;
import app.session.VideoData;

import com.uxcam.screenaction.log.Verbose;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import uploader.SessionUploader;

/**
 * One upload job, chosen by kind, run on an upload executor. Kind 7 hands a finished video to the
 * upload manager. Any other kind uploads a batch of pending sessions, one after the other, and then
 * clears the uploader's running flag, which the caller left set when it handed the batch over.
 */
public final class UploadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public UploadTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((UploadManager) target).onVideoProcessingComplete((VideoData) argument);
                return;
            default: {
                SessionUploader sessionUploader = (SessionUploader) target;
                try {
                    for (SessionRecord session : (List<SessionRecord>) argument) {
                        // A failing session is logged and the rest of the batch still goes up.
                        try {
                            new SessionUploadTask(UploadManager.getInstance(), session.localId, "pending session", false, false, false).run();
                        } catch (Exception e) {
                            Verbose.Companion.logInternal("[UPLOAD-FLOW] Pending session upload failed for " + session.localId + ": " + e.getMessage(),
                                    Verbose.LogLevel.ERROR, Verbose.LogTag.SESSION_UPLOAD);
                        }
                    }
                } finally {
                    ((AtomicBoolean) sessionUploader.running).set(false);
                }
            }
        }
    }
}

package app.sessionrecovery;

import android.content.Context;
import android.support.v4.media.session.SessionPaths;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchAdapter;
import app.session.AppLifecycleEvent;
import app.session.CancelHelper;
import app.session.CancelReason;
import app.session.DataFilterRequest;
import app.session.EncoderConfig;
import app.session.OcclusionController;
import app.session.RecoveryTask;
import app.session.RemuxSession;
import app.session.ScreenVideoController;
import app.session.Sdk;
import app.session.SessionRecord;
import app.session.SessionStore;
import app.session.SessionUploadScheduler;
import app.session.SessionUtils;
import app.session.UploadManager;

/**
 * The recovery of sessions kept on the device from an earlier run (SessionTask kind 0, and the
 * upload of pending sessions, TaskRunnable kind 22): the manifests of the session folders, a crash
 * journaled in one put into its data, and each recovered session queued for upload again, where
 * the upload worker finishes or cancels it as its manifest says.
 */
public final class SessionRecovery {
    public final Context context;

    public SessionRecovery(Context context) {
        this.context = context;
    }

    /** The manifest of every session folder that has a readable one; empty without a context. */
    public ArrayList loadSessions() {
        ArrayList sessions = new ArrayList();
        String root = SessionPaths.rootDirectory(true);
        File[] folders = root == null ? null : new File(root).listFiles(File::isDirectory);
        if (folders == null) {
            return sessions;
        }
        for (File folder : folders) {
            SessionRecord record = SessionStore.readManifest(new File(folder, SessionStore.MANIFEST_NAME));
            // A session that the crash filter dropped is cancelled, not uploaded.
            if (record != null && (record.dataReady || !recoverCrash(folder, record.localId))) {
                sessions.add(record);
            }
        }
        return sessions;
    }

    /**
     * A session whose recovery journal holds a crash (CrashHandler) ended with its process: one
     * that the session filter dropped is cancelled; else the crash goes into the data the session
     * left (SessionUtils.buildCrashReportFile), which becomes its data file, and its crash-safe
     * recording, cut off by the crash, is remuxed to its video (the video post-processor, which
     * hands it on). A journal without a video leaves the session none. Returns whether the session
     * was cancelled.
     */
    private static boolean recoverCrash(File folder, String localId) {
        RemuxSession journal = Sdk.loadRecoveryData(folder);
        UploadManager manager = UploadManager.getInstance();
        if (journal == null || journal.crashData == null || manager == null) {
            return false;
        }
        if (Boolean.TRUE.equals(journal.crashFilterCancelled)) {
            Verbose.debugI(new RecoveryTask(localId, 0), Verbose.LogTag.SESSION_UPLOAD);
            CancelHelper.cancelSession(CancelReason.DATA_FILTER, DataFilterRequest.INSTANCE, localId);
            return true;
        }
        boolean zip = journal.dataEncrypted;
        File data = SessionUtils.buildCrashReportFile(journal.crashData, folder, new File(folder, zip ? "data.zip" : "data.txt"),
                Sdk.getCore().getTimelineStore().getConfig().getAppKey(), zip);
        if (data != null) {
            manager.store.markDataFile(localId, data, zip);
        }
        // The video is encrypted as the session's data is, as the recording did.
        File video = Sdk.getVideoFile(localId);
        File raw = AppLifecycleEvent.getH264OutputFile(video);
        if (raw.exists()) {
            ScreenVideoController controller = new ScreenVideoController();
            controller.localSessionId = localId;
            controller.encoderConfig = new EncoderConfig(0, 0, 0, 0, 0, video, zip);
            new OcclusionController(controller).onFileReady(raw);
            if (!raw.exists()) {
                return false;
            }
            // A recording that can't be remuxed leaves the session its data alone.
            Verbose.debugE(new DispatchAdapter(2, journal), Verbose.LogTag.SCREEN_RECORDING);
        } else if (journal.videoPath != null) {
            // A video journaled as finished stays the session's.
            return false;
        }
        manager.store.getOrCreateSession(localId).hasVideo = false;
        manager.store.markVideoFile(localId, null, false);
        return false;
    }

    /** Queues the recovered session's upload; a session without a manifest is left alone. */
    public void processSession(SessionRecord record) {
        if (record != null && record.localId != null) {
            new SessionUploadScheduler(context).enqueueUpload(record.localId);
        }
    }
}

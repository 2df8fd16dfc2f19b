package app.sessionrecovery;

import android.content.Context;
import android.support.v4.media.session.SessionPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.session.SessionRecord;
import app.session.SessionStore;
import app.session.SessionUploadScheduler;

/**
 * The recovery of sessions kept on the device from an earlier run (SessionTask kind 0): the
 * manifests of the session folders, and each recovered session queued for upload again, where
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
            if (record != null) {
                sessions.add(record);
            }
        }
        return sessions;
    }

    /** Queues the recovered session's upload; a session without a manifest is left alone. */
    public void processSession(SessionRecord record) {
        if (record != null && record.localId != null) {
            new SessionUploadScheduler(context).enqueueUpload(record.localId);
        }
    }
}

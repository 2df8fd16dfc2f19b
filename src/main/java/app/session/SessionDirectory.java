package app.session;

import java.io.File;

/**
 * The session folders as the recorder and the uploader share them: which session is being
 * recorded now, and marking a folder whose files all went up.
 */
public final class SessionDirectory {

    private SessionDirectory() {
    }

    /** The local id of the session being recorded now, or null when none is. */
    public static String currentState() {
        SessionLifecycle lifecycle = SessionLifecycle.instance;
        return lifecycle != null ? lifecycle.stateStore.getValue().getId() : null;
    }

    /** Whether sessionId is the session being recorded, whose folder must stay. */
    public static boolean isSessionTracked(String sessionId, String currentId) {
        return sessionId != null && sessionId.equals(currentId);
    }

    /** The folder's manifest records both files as uploaded and the session as COMPLETED. */
    public static void markUploaded(File dir) {
        SessionStore.updateManifest(dir.getName(), record -> {
            if (record == null) {
                return null;
            }
            record.uploadedData = true;
            record.uploadedVideo = true;
            record.setStatusCode(5);
            return record;
        });
    }
}

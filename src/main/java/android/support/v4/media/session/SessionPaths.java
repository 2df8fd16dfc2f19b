package android.support.v4.media.session;

import android.content.Context;

import app.probe.ProbeInstaller;

import java.io.File;

/**
 * Where sessions are kept on the device: one root folder, UXCam, under the app's files folder,
 * and in it one folder per session named by its local session id (root/UXCam/s1 for "s1"). The
 * name tests of the files in a session folder are in a_2 beside it (isVideoFileName for the
 * video).
 */
public final class SessionPaths {

    /** Name of the root folder, under the files folder. */
    public static final String ROOT_FOLDER = "UXCam";

    private SessionPaths() {
    }

    /**
     * The root folder's path, ending in a separator. With internal true it is under the app's
     * private files folder; with false under its external files folder, falling back to the
     * private one when there is no external storage. Null until the SDK has the application
     * context.
     */
    public static String rootDirectory(boolean internal) {
        Context context = ProbeInstaller.appContext;
        if (context == null) {
            return null;
        }
        File base = internal ? null : context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, ROOT_FOLDER).getAbsolutePath() + File.separator;
    }

    /**
     * The folder of one session, ending in a separator: root + localSessionId + "/". An empty id
     * gives the root itself. Null until the SDK has the application context.
     */
    public static String sessionDirectory(String localSessionId) {
        String root = rootDirectory(true);
        if (root == null) {
            return null;
        }
        if (localSessionId == null || localSessionId.isEmpty()) {
            return root;
        }
        return root + localSessionId + File.separator;
    }
}

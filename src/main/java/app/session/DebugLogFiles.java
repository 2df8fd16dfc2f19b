package app.session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The session debug logs on disk: each session folder under the sessions root may hold one
 * UXCamDebugLog.log.
 */
public final class DebugLogFiles {

    private DebugLogFiles() {
    }

    /**
     * The debug logs left in the other session folders under sessionsRoot, which the current
     * session (currentSessionId, its folder's name) no longer writes to. Empty when the root
     * cannot be listed.
     */
    public static List<File> findStaleFiles(File sessionsRoot, String currentSessionId) {
        ArrayList<File> stale = new ArrayList<>();
        File[] folders = sessionsRoot.listFiles();
        if (folders == null) {
            return stale;
        }
        for (File folder : folders) {
            if (!folder.isDirectory() || folder.getName().equals(currentSessionId)) {
                continue;
            }
            File log = new File(folder, "UXCamDebugLog.log");
            if (log.isFile()) {
                stale.add(log);
            }
        }
        return stale;
    }
}

package app.session;

import android.support.v4.media.session.SessionPaths;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;

/** Files of the SDK's root folder. */
public final class SessionFiles {
    private SessionFiles() {
    }

    /**
     * Creates an empty file of this name in the root folder, marking the data format (data.zip or
     * data.txt) that recordings write. Without a root folder nothing is written; a failure is only
     * logged.
     */
    public static void writeMarker(String name) {
        String root = SessionPaths.rootDirectory(true);
        if (root == null) {
            return;
        }
        File folder = new File(root);
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            new File(folder, name).createNewFile();
        } catch (IOException e) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Failed to write the data marker " + name + ": " + e.getMessage(),
                            Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                } catch (Exception logError) {
                    logError.printStackTrace();
                }
            }
        }
    }
}

package app.logging;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

/**
 * A log line about one file or folder of a session, chosen by kind: what was done to it, or what
 * could not be.
 */
public final class SessionFileEvent implements LogMessage {
    public final File file;
    public final int kind;

    public SessionFileEvent(File file, int kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final String build() {
        String path = file != null ? file.getAbsolutePath() : "null";
        switch (kind) {
            case 0:
                return "Screen video file ready: " + path;
            case 6:
                return "[SESSION-CLEANUP] Kept the debug log, deleted the other files of " + path;
            case 7:
                return "[SESSION-CLEANUP] Deleted session folder " + path;
            case 8:
                return "[SESSION-CLEANUP] Deleted session file " + path;
            case 9:
                return "Failed to delete scratch file " + path;
            case 11:
                return "[SESSION-RECOVERY] Failed to delete recovery journal " + path;
            case 12:
                return "[SESSION-RECOVERY] Failed to delete recovery journal backup " + path;
            case 13:
                return "[SESSION-RECOVERY] Failed to create recovery journal folder " + path;
            case 14:
                return "[SESSION-RECOVERY] Failed to delete stale recovery journal backup " + path;
            case 15:
                return "[SESSION-RECOVERY] Failed to delete recovery journal backup after writing " + path;
            default:
                return "Failed to delete " + path;
        }
    }
}

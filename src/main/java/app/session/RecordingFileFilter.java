package app.session;

import android.support.v4.media.session.a_2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter that accepts a name when a_2.isVideoFileName approves it. The directory argument
 * is ignored.
 */
public final class RecordingFileFilter implements FilenameFilter {
    public final int kind;

    public RecordingFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        // kind selects a switch branch, but case 0 and the default run the same check, so every
        // kind filters alike.
        switch (kind) {
            case 0:
                return a_2.isVideoFileName(name);
            default:
                return a_2.isVideoFileName(name);
        }
    }
}

package app.capture2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks files of a session folder by kind. Kind 5: the .usid files that hold a backend session id
 * (ProbeInstaller.readText), dropped once the id is in the upload manifest. Kind 6: the staging
 * files that an interrupted write of the upload manifest leaves behind (upload_manifest.json.tmp).
 * Kind 7: the staging files that an interrupted write of the recovery journal leaves behind
 * (session_recovery.json...tmp). Other kinds pick nothing.
 */
public final class SessionFileFilter implements FilenameFilter {
    public final int kind;

    public SessionFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (this.kind) {
            case 5:
                return name.endsWith(".usid");
            case 6:
                return name.startsWith("upload_manifest.json") && name.endsWith(".tmp");
            case 7:
                return name.startsWith("session_recovery.json") && name.endsWith(".tmp");
            default:
                return false;
        }
    }
}

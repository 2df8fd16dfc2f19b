// Stand-in: Firebase Crashlytics' file store (an SDK no registry here serves) under the invented
// name storage.DataDirectory: the directory its metadata files live in.
package storage;

import java.io.File;

public final class DataDirectory {
    public final File directory;

    public DataDirectory(File directory) {
        this.directory = directory;
    }

    /** The file name of a session, in the session's folder (made if missing). */
    public File getSessionFile(String sessionId, String name) {
        File folder = new File(directory, sessionId);
        folder.mkdirs();
        return new File(folder, name);
    }
}

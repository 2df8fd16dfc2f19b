// Stand-in: FirebaseInstallations of Firebase Installations (no registry here serves Firebase)
// under the invented package fid, as far as its cache goes: the file the installation id is kept
// in.
package fid;

import java.io.File;

public final class FidHolder implements FidStore {

    public final Cache cache;

    public FidHolder(File dataDir, String persistenceKey) {
        this.cache = new Cache(new File(dataDir, "PersistedInstallation." + persistenceKey + ".json"));
    }

    /** PersistedInstallation: the installation's cache file. */
    public static final class Cache {
        private final File file;

        public Cache(File file) {
            this.file = file;
        }

        public File getCacheFile() {
            return file;
        }
    }
}

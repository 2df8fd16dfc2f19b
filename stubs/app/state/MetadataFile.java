// Stand-in: Firebase Crashlytics' metadata store (an SDK no registry here serves) under the
// invented name app.state.MetadataFile, kept in a DataDirectory.
package app.state;

import storage.DataDirectory;

public final class MetadataFile {
    public final DataDirectory directory;

    public MetadataFile(DataDirectory directory) {
        this.directory = directory;
    }
}

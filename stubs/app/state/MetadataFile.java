// Stand-in: Firebase Crashlytics' metadata store (an SDK no registry here serves) under the
// invented name app.state.MetadataFile, kept in a DataDirectory; what it writes is
// rollouts.CaptureMetadata's.
package app.state;

import storage.DataDirectory;

public final class MetadataFile extends rollouts.CaptureMetadata {
    public final DataDirectory directory;

    public MetadataFile(DataDirectory directory) {
        super(directory);
        this.directory = directory;
    }
}

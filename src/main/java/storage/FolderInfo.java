package storage;

import java.io.File;

/**
 * What a session folder on disk says about its session: its name (the local id), the backend id
 * kept in it (null when none), its state (2 with a backend id, 3 without) and the folder.
 */
public final class FolderInfo {
    public final String name;
    public final String backendId;
    public final int state;
    public final File folder;

    public FolderInfo(String name, String backendId, int state, File folder) {
        this.name = name;
        this.backendId = backendId;
        this.state = state;
        this.folder = folder;
    }
}

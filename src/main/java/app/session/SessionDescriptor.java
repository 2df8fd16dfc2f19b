package app.session;

import java.io.File;

/**
 * One recorded session as found on disk: its local id, folder, the backend's id for it (null while
 * it has none), the cached verification answer (null when there is none) and when the folder last
 * changed.
 */
public final class SessionDescriptor {
    public final String id;
    public final File folder;
    public final String backendSessionId;
    public final String verificationJson;
    public final long lastModified;

    public SessionDescriptor(String id, File folder, String backendSessionId, String verificationJson, long lastModified) {
        this.id = id;
        this.folder = folder;
        this.backendSessionId = backendSessionId;
        this.verificationJson = verificationJson;
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        return "SessionDescriptor(id=" + id + ", folder=" + folder + ", backendSessionId=" + backendSessionId + ", lastModified=" + lastModified + ")";
    }
}

package app.upload;

/**
 * What the upload manager's background tasks work with: the storage operations on session
 * folders (a SessionStorage), the recovery of sessions kept on the device (a SessionRecovery) and
 * the in-memory sessions (a SessionCoordinator). The tasks cast each to
 * its type.
 */
public final class SessionUploadHelper {
    public final Object storage;
    public final Object recovery;
    public final Object coordinator;

    public SessionUploadHelper(Object storage, Object recovery, Object coordinator) {
        this.storage = storage;
        this.recovery = recovery;
        this.coordinator = coordinator;
    }
}

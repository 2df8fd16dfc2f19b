/*
 * Performs one storage or upload step for the session named by name, with kind choosing the step,
 * on whichever thread runs it. Kind 0 deletes the session folder under the root directory. Kind 1
 * reloads the stored record and either updates its status or hands the session to the cache. Any
 * other kind only updates the status.
 */
package app.session;

import java.io.File;

public final class CacheTask implements Runnable {
    public final int kind;
    public final UploadManager owner;
    public final String name;

    public CacheTask(UploadManager uploadManager, String str, int kind) {
        this.kind = kind;
        this.owner = uploadManager;
        this.name = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                owner.uploader.deleteSessionFolder(new File(android.support.v4.media.session.SessionPaths.rootDirectory(true), name), name);
                break;
            case 1:
                UploadManager uploadManager = owner;
                // data is dereferenced before the static record load, so a null store fails before
                // any lookup.
                SessionCoordinator sessionCoordinator = uploadManager.store;
                ((SessionStore) sessionCoordinator.data).getClass();
                SessionRecord record = SessionStore.loadRecord(name);
                // With no stored record nothing happens; a cancelled record only has its status
                // updated, otherwise the session is processed if the coordinator still finds it.
                if (record != null) {
                    if (record.cancelled) {
                        uploadManager.updateStatus(name);
                    } else {
                        SampleBuilder session = sessionCoordinator.findSession(name);
                        if (session != null) {
                            uploadManager.cache.processSession(session);
                        }
                    }
                }
                break;
            default:
                owner.updateStatus(name);
                break;
        }
    }
}

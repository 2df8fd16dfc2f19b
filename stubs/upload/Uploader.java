// Stand-in: Uploader of Google's datatransport (no registry here serves it) under the invented
// package upload: uploads stored events, guarded by the event store's synchronization guard.
package upload;

public final class Uploader {

    public final Object guard;

    public Uploader(sync.TaskCallbacks guard) {
        this.guard = guard;
    }
}

// Stand-in: Uploader of Google's datatransport (no registry here serves it) under the invented
// package upload: uploads stored events, guarded by the event store's synchronization guard; its
// store and the work scheduler that schedules each stored context's upload.
package upload;

import app.dispatch.WorkScheduler;

import persistence.TaskRegistry;

public final class Uploader {

    public final Object guard;
    public final TaskRegistry store;
    public final WorkScheduler workScheduler;

    public Uploader(TaskRegistry store, sync.TaskCallbacks guard, WorkScheduler workScheduler) {
        this.store = store;
        this.guard = guard;
        this.workScheduler = workScheduler;
    }
}

// Stand-in: a critical section of Google's datatransport Uploader (no registry here serves it)
// under the invented package upload, run while the event store is guarded. kind 0 is the step
// that makes sure every stored context is scheduled: the first commit's DispatchAdapter does it
// from the store (its query of the contexts that hold events) for the uploader's work scheduler.
package upload;

import app.dispatch.DispatchAdapter;
import app.dispatch.TaskContext;

import guard.TaskCompletionListener;

import sync.TaskCallbacks;

public final class UploadStep implements TaskCompletionListener {

    public final int kind;
    public final Uploader uploader;

    public UploadStep(int kind, Uploader uploader) {
        this.kind = kind;
        this.uploader = uploader;
    }

    @Override
    public Object execute() {
        return new DispatchAdapter(kind, new TaskContext(null, uploader.store, uploader.workScheduler, (TaskCallbacks) uploader.guard)).execute();
    }
}

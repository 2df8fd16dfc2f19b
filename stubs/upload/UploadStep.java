// Stand-in: a critical section of Google's datatransport Uploader (no registry here serves it)
// under the invented package upload, run while the event store is guarded. kind 0 is the step
// that makes sure every stored context is scheduled; with no backend to upload to here, nothing is
// left to schedule.
package upload;

import guard.TaskCompletionListener;

public final class UploadStep implements TaskCompletionListener {

    public final int kind;
    public final Uploader uploader;

    public UploadStep(int kind, Uploader uploader) {
        this.kind = kind;
        this.uploader = uploader;
    }

    @Override
    public Object execute() {
        return null;
    }
}

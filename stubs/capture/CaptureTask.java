// Stand-in: GmsRpc of Firebase Cloud Messaging (no registry here serves Firebase) under the invented
// name capture.CaptureTask: asks the Play services messaging service for a token for the app's
// installation (fidStore). No Play services is installed here, so every request fails with
// SERVICE_NOT_AVAILABLE.
package capture;

import java.io.IOException;

import fid.FidStore;

public final class CaptureTask {

    public final FidStore fidStore;

    public CaptureTask(FidStore fidStore) {
        this.fidStore = fidStore;
    }

    /** A token request: a task that completes with the token, or fails. */
    public K3.i_2 requestToken() {
        return K3.Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** The failure of a task that did not succeed: its exception, or a cancellation. */
    public static Exception failureOf(K3.i_2 task) {
        Exception exception = task.d();
        return exception != null ? exception : new java.util.concurrent.CancellationException("Task is cancelled");
    }
}

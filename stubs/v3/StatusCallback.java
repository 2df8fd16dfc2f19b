// Stand-in: Play services' IStatusCallback stub under the invented name v3.StatusCallback: the
// binder the identity service answers a revoke (kind 1) or clear-token (kind 2) call on. The answer
// carries a status code; 0 completes the task, any other fails it.
package v3;

import android.os.Binder;
import android.os.Parcel;

public final class StatusCallback extends Binder {
    public final int kind;
    public final K3.j task;
    public final IdentityApi api;

    public StatusCallback(int kind, K3.j task, IdentityApi api) {
        this.kind = kind;
        this.task = task;
        this.api = api;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int statusCode = data.readInt();
        if (statusCode == 0) {
            task.trySetResult(null);
        } else {
            task.c(new Exception("Identity call failed with status " + statusCode));
        }
        return true;
    }
}

// Stand-in: Play services' identity result callback stubs (IAuthorizationCallback /
// ISignInCallbacks) under the invented name v3.ResultCallback: the binder the identity service
// answers an authorize or sign-in call on. The answer carries a status code and the result's
// parcel; status 0 completes the task with that parcel's bytes, any other fails it.
package v3;

import android.os.Binder;
import android.os.Parcel;

public final class ResultCallback extends Binder {
    public final IdentityApi api;
    public final K3.j task;
    public final int kind;

    public ResultCallback(IdentityApi api, K3.j task) {
        this(api, task, -1);
    }

    public ResultCallback(IdentityApi api, K3.j task, int kind) {
        this.api = api;
        this.task = task;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int statusCode = data.readInt();
        if (statusCode == 0) {
            task.trySetResult(data.marshall());
        } else {
            task.c(new Exception("Identity call failed with status " + statusCode));
        }
        return true;
    }
}

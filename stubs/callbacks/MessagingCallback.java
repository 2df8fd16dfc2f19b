// Stand-in: Play services' cloud messaging callback stub under the invented name
// callbacks.MessagingCallback: the binder the messaging service answers a call on. The answer
// carries a status code; 0 completes the task with the reply bundle, any other fails it.
package callbacks;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import cloudmessaging.MessagingClient;

public final class MessagingCallback extends Binder {
    public final MessagingClient client;
    public final K3.j task;

    public MessagingCallback(MessagingClient client, K3.j task) {
        this.client = client;
        this.task = task;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int statusCode = data.readInt();
        if (statusCode == 0) {
            task.trySetResult(data.readBundle(Bundle.class.getClassLoader()));
        } else {
            task.c(new Exception("Cloud messaging call failed with status " + statusCode));
        }
        return true;
    }
}

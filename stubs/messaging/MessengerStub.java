// Stand-in: Play services' IMessengerCompat proxy (com.google.android.gms.iid) under the invented
// name messaging.MessengerStub: the remote binder messages are sent to.
package messaging;

import android.os.IBinder;

public final class MessengerStub {
    public final IBinder binder;

    public MessengerStub(IBinder binder) {
        this.binder = binder;
    }
}

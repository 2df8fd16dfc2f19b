// Stand-in: the binder proxy of Play services' ICloudMessagingService under the invented name
// cloudmessaging.MessagingServiceProxy: the remote binder a message is sent through.
package cloudmessaging;

import android.os.IBinder;

public final class MessagingServiceProxy {
    public final IBinder binder;

    public MessagingServiceProxy(IBinder binder) {
        this.binder = binder;
    }
}

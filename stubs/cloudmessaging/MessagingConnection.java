// Stand-in: Play services' cloud messaging client connection (a GmsClient) under the invented name
// cloudmessaging.MessagingConnection. Play services can't be had here: the client is never
// connected, so asking for its service fails as an unconnected client does.
package cloudmessaging;

import android.os.DeadObjectException;
import android.os.IBinder;

public final class MessagingConnection {
    public IBinder binder;

    public MessagingServiceProxy getService() throws DeadObjectException {
        if (binder == null) {
            throw new DeadObjectException("Not connected to the cloud messaging service");
        }
        return new MessagingServiceProxy(binder);
    }
}

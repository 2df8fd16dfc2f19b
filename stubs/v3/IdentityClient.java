// Stand-in: Play services' sign-in client connection (a GmsClient) under the invented name
// v3.IdentityClient. Play services can't be had here: the client is never connected, so asking for
// its service fails as an unconnected client does.
package v3;

import android.os.DeadObjectException;
import android.os.IBinder;

public final class IdentityClient {
    public IBinder binder;

    public IdentityService getService() throws DeadObjectException {
        if (binder == null) {
            throw new DeadObjectException("Not connected to the sign-in service");
        }
        return new IdentityService(binder);
    }
}

// Stand-in: Play services' authorization client connection (a GmsClient) under the invented name
// v3.AuthClient. Play services can't be had here: the client is never connected, so asking for its
// service fails as an unconnected client does.
package v3;

import android.os.DeadObjectException;
import android.os.IBinder;

public final class AuthClient {
    public IBinder binder;

    public AuthService getService() throws DeadObjectException {
        if (binder == null) {
            throw new DeadObjectException("Not connected to the authorization service");
        }
        return new AuthService(binder);
    }
}

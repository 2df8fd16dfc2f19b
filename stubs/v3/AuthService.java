// Stand-in: Play services' authorization service interface (IAuthorizationService's binder proxy)
// under the invented name v3.AuthService, on the proxy base J2_2.
package v3;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.J2_2;

public final class AuthService extends J2_2 {
    public AuthService(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.identity.internal.IAuthorizationService");
    }
}

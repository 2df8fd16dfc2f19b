// Stand-in: Play services' sign-in service interface (ISignInService's binder proxy) under the
// invented name v3.IdentityService, on the proxy base J2_2.
package v3;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.J2_2;

public final class IdentityService extends J2_2 {
    public IdentityService(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.identity.internal.ISignInService");
    }
}

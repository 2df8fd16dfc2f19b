// Stand-in: Play services' sign-in client connection (a GmsClient) under the invented name
// v3.IdentityClient. Play services can't be had here: its service answers every call as unavailable.
package v3;

public final class IdentityClient {

    public IdentityService getService() {
        return new IdentityService(new UnavailableService("com.google.android.gms.auth.api.identity.internal.ISignInService"));
    }
}

// Stand-in: Play services' authorization client connection (a GmsClient) under the invented name
// v3.AuthClient. Play services can't be had here: its service answers every call as unavailable.
package v3;

public final class AuthClient {

    public AuthService getService() {
        return new AuthService(new UnavailableService("com.google.android.gms.auth.api.identity.internal.IAuthorizationService"));
    }
}

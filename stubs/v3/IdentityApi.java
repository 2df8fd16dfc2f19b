// Stand-in: Play services' identity clients (AuthorizationClient / SignInClient implementations)
// under the invented name v3.IdentityApi: the API object their calls are made for, with the
// session id a sign-in call sends.
package v3;

import android.content.Context;

import apimetadata.ApiOwner;

public final class IdentityApi extends ApiOwner {
    public final String sessionId;

    public IdentityApi(Context context, String sessionId) {
        super(context);
        this.sessionId = sessionId;
    }
}

// Stand-in for Play services' AuthorizationRequest (no registry here serves Play services): the
// scopes an app asks a signed-in user to grant. The first commit writes it into the parcel of its
// call to the identity service, which can't be had here (the service's stand-in answers "not
// signed in").
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class AuthorizationRequest implements Parcelable {

    private final List<String> requestedScopes;

    public AuthorizationRequest(List<String> requestedScopes) {
        this.requestedScopes = new ArrayList<>(requestedScopes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(requestedScopes);
    }
}

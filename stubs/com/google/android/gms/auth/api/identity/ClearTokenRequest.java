// Stand-in for Play services' ClearTokenRequest (no registry here serves Play services): the access
// token an app asks the identity service to forget. The first commit writes it into the parcel of
// its call to that service, which can't be had here.
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClearTokenRequest implements Parcelable {

    private final String token;

    public ClearTokenRequest(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }
}

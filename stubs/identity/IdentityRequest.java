// Stand-in: Play services' BeginSignInRequest (no registry here serves Play services) under the invented
// name identity.IdentityRequest: the one-tap sign-in an app begins (its server client id), written into the parcel of a call to the
// identity service, which can't be had here.
package identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdentityRequest implements Parcelable {
    public final String value;

    public IdentityRequest(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}

// Stand-in: Play services' GetSignInIntentRequest (no registry here serves Play services) under the invented
// name identity.CaptureMetadata: the sign-in intent an app asks for (its server client id), written into the parcel of a call to the
// identity service, which can't be had here.
package identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class CaptureMetadata implements Parcelable {
    public final String value;

    public CaptureMetadata(String value) {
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

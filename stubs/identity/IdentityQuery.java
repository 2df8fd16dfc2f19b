// Stand-in: Play services' GetPhoneNumberHintIntentRequest (no registry here serves Play services) under the invented
// name identity.IdentityQuery: the phone-number hint intent an app asks for (its theme), written into the parcel of a call to the
// identity service, which can't be had here.
package identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdentityQuery implements Parcelable {
    public final String value;

    public IdentityQuery(String value) {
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

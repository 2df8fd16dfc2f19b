// Stand-in: Play services' cloud messaging message (the Bundle-carrying request an Rpc sends) under
// the invented name messages.CloudMessage: its extras and the sending app's version code.
package messages;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class CloudMessage implements Parcelable {
    public final Bundle extras;
    public int versionCode;

    public CloudMessage(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
        dest.writeInt(versionCode);
    }
}

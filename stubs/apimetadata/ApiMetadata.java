// Stand-in: Play services' ApiMetadata under the invented name apimetadata.ApiMetadata: the
// metadata a remote call carries, written into its parcel.
package apimetadata;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApiMetadata implements Parcelable {
    public final ApiMetadataOptions options;
    public boolean enabled;

    public ApiMetadata(ApiMetadataOptions options, boolean enabled) {
        this.options = options;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (options == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(options.callerProductId);
            dest.writeInt(options.dataOwnerProductId);
            dest.writeInt(options.processingReason);
            dest.writeInt(options.isUserData ? 1 : 0);
        }
        dest.writeInt(enabled ? 1 : 0);
    }
}

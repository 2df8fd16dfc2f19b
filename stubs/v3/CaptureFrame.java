// Stand-in: the parcel helpers of Play services' internal binder calls (zzc) under the invented name
// v3.CaptureFrame: writeTyped writes a parcelable after a 1, or a 0 for null.
package v3;

import android.os.Parcel;
import android.os.Parcelable;

public final class CaptureFrame {
    public static final int marker = 0;

    private CaptureFrame() {
    }

    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}

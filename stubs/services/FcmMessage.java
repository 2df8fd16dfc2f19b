// Stand-in: Firebase Cloud Messaging's RemoteMessage under the invented name services.FcmMessage:
// the message's extras as delivered in the intent, parcelled as they are. notification() gives
// the notification part (the "gcm.n." / "gcm.notification." keys), or null for a data message.
package services;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class FcmMessage implements Parcelable {
    public final Bundle bundle;

    public FcmMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle notification() {
        Bundle notification = null;
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                if (notification == null) {
                    notification = new Bundle();
                }
                notification.putString(key, bundle.getString(key));
            }
        }
        return notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }

    public static final Creator<FcmMessage> CREATOR = new Creator<FcmMessage>() {
        @Override
        public FcmMessage createFromParcel(Parcel parcel) {
            return new FcmMessage(parcel.readBundle(FcmMessage.class.getClassLoader()));
        }

        @Override
        public FcmMessage[] newArray(int size) {
            return new FcmMessage[size];
        }
    };
}

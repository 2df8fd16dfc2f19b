// Stand-in: Play services' identity and authorization services as a device without them answers,
// under the invented name v3.UnavailableService: every call sent to it answers the callback binder
// that the call carries with status 16 (API_UNAVAILABLE), so the call's task fails.
package v3;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UnavailableService extends Binder {

    public UnavailableService(String descriptor) {
        super(descriptor);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(getInterfaceDescriptor());
        Parcel answer = Parcel.obtain();
        answer.writeInt(16);
        try {
            data.readStrongBinder().transact(IBinder.FIRST_CALL_TRANSACTION, answer, null, IBinder.FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }
}

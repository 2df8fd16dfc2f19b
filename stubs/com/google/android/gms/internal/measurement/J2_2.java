// Stand-in: the binder proxy base of Play services' internal interfaces under the obfuscated name
// J2_2 (no registry here serves Play services): a() gives a Parcel that already carries the
// interface token, and b(data, code) sends it to the remote side as a one-way call (the answer comes
// back through the callback binder written into it) and recycles it. The first commit's identity
// and sign-in services extend it.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class J2_2 implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    public J2_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new Parcel with the interface token written. */
    public final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data as the one-way call code, then recycles it. */
    public final void b(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}

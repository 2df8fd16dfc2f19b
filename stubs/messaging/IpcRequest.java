// Stand-in: a request of Firebase Cloud Messaging's MessengerIpcClient (no registry here serves
// Firebase) under the invented package messaging: its id, what it asks (4: set proxy retention),
// its extras and whether no answer is expected (1) or one is (0).
package messaging;

import android.os.Bundle;

public final class IpcRequest {

    public final int id;
    public final int what;
    public final Bundle data;
    public final int oneWay;

    public IpcRequest(int id, int what, Bundle data, int oneWay) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.oneWay = oneWay;
    }
}

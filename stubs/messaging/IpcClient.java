// Stand-in: MessengerIpcClient of Firebase Cloud Messaging (no registry here serves Firebase) under
// the invented package messaging: sends requests to the Play services messaging service. That
// service is a host that can't be had here, so every request fails with SERVICE_NOT_AVAILABLE.
// nextRequestId is the id the next request gets; callers take it under the client's lock.
package messaging;

import android.content.Context;

import java.io.IOException;

public final class IpcClient {

    private static IpcClient instance;

    public final Context context;
    public int nextRequestId = 1;

    private IpcClient(Context context) {
        this.context = context;
    }

    public static synchronized IpcClient getInstance(Context context) {
        if (instance == null) {
            instance = new IpcClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public K3.r_2<Object> send(IpcRequest request) {
        return K3.Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}

// Stand-in: GmsRpc of Firebase Cloud Messaging (no registry here serves Firebase) under the
// invented package messaging: the messaging client's RPC to the Play services messaging service,
// which its proxy-retention setting goes through.
package messaging;

import android.content.Context;

public final class GmsRpc {

    public final ServiceRpc rpc;

    public GmsRpc(Context context) {
        this.rpc = new ServiceRpc(context);
    }
}

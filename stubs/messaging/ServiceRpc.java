// Stand-in: Rpc of Firebase Cloud Messaging (no registry here serves Firebase) under the invented
// package messaging: talks to the Play services messaging service; metadata tells that service's
// version. No Play services is installed here, so the version is 0.
package messaging;

import android.content.Context;

public final class ServiceRpc {

    public final Context context;
    public final Metadata metadata;

    public ServiceRpc(Context context) {
        this.context = context;
        this.metadata = new Metadata();
    }

    /** Metadata: what is known of the installed Play services. */
    public static final class Metadata {
        public int serviceVersion() {
            return 0;
        }
    }
}

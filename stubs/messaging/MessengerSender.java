// Stand-in: Play services' cloud messaging Rpc (CloudMessagingClient's send) under the invented
// name messaging.MessengerSender. The messaging service can't be had here, so a send fails with
// the error the Rpc reports when Play services are missing.
package messaging;

import android.os.Bundle;

import java.io.IOException;

public final class MessengerSender {

    public K3.i_2 send(Bundle data) {
        return K3.Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}

// Stand-in: Firebase Messaging's topics subscriber under the invented name
// app.uxcam.handlers.TopicSubscriber. Cloud messaging is a host that can't be had here: a scheduled
// operation is kept on the device and its task completes at once; sync has nothing to send.
package app.uxcam.handlers;

import java.util.ArrayList;
import java.util.List;

public final class TopicSubscriber {
    public final List<TopicOperation> pending = new ArrayList<>();

    public K3.i_2 schedule(TopicOperation operation) {
        synchronized (pending) {
            pending.add(operation);
        }
        return K3.Tasks.forResult(null);
    }

    public void syncIfNeeded() {
    }
}

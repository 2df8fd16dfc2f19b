// Stand-in: EventInternal of Google's datatransport (no registry here serves it) under the invented
// name transport.EventPayload: an event as it is stored, its name, payload bytes and when it was
// made.
package transport;

import java.util.HashMap;
import java.util.Map;

public final class EventPayload {

    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;
    public final Map<String, String> metadata;

    public EventPayload(String transportName, byte[] payload, long eventMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.metadata = metadata != null ? metadata : new HashMap<String, String>();
    }
}

// Stand-in: TransportBackend of Google's datatransport (no registry here serves it) under the
// invented package uploader: adds the backend's own metadata to an event before it is stored.
package uploader;

import backends.TransportFactory;
import transport.EventPayload;

public interface TransportBackend extends TransportFactory {

    EventPayload decorate(EventPayload event);
}

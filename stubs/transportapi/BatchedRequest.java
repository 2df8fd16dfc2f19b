// Stand-in: Google's datatransport CCT BatchedLogRequest under the invented name
// transportapi.BatchedRequest: the log requests sent in one upload.
package transportapi;

import java.util.List;

public final class BatchedRequest {
    public final List logRequests;

    public BatchedRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}

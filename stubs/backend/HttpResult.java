// Stand-in: the response of Google's datatransport CCT backend (CctTransportBackend.HttpResponse)
// under the invented name backend.HttpResult: the status code, where a redirect points, and how
// long to wait before the next request.
package backend;

import java.net.URL;

public final class HttpResult {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public HttpResult(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}

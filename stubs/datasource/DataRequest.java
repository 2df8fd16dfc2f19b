// Stand-in: DataSpec of media3 (an AAR no registry here puts on a class path) under the invented
// package datasource: what to read, from where: the uri, the HTTP method (1 GET, 2 POST, 3 HEAD),
// body, request headers, position and length (-1 for to the end), cache key and flags.
package datasource;

import android.net.Uri;

import java.util.Map;

public final class DataRequest {

    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<String, String> httpRequestHeaders;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataRequest(Uri uri, int httpMethod, byte[] httpBody, Map<String, String> httpRequestHeaders, long position,
            long length, String key, int flags) {
        if (position < 0 || (length <= 0 && length != -1)) {
            throw new IllegalArgumentException("Invalid range: position " + position + ", length " + length);
        }
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + ", " + position + ", " + length + ", " + key + ", " + flags + "]";
    }
}

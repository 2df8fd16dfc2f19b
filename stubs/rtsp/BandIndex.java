// Stand-in: RtspRequest of media3's RTSP support (an AAR no registry here puts on a class path)
// under the invented name rtsp.BandIndex: a request's uri, method (2 DESCRIBE, 4 OPTIONS, 6 PLAY,
// 10 SETUP, ...), headers and body.
package rtsp;

import android.net.Uri;

public final class BandIndex {

    public final Uri uri;
    public final int method;
    public final RtspHeaders headers;
    public final String body;

    public BandIndex(Uri uri, int method, RtspHeaders headers, String body) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}

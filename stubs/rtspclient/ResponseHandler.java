// Stand-in: RtspClient.MessageListener of media3's RTSP support (an AAR no registry here puts on a
// class path) under the invented package rtspclient. As a listener, client is the session it
// answers for. The same class serves as a DESCRIBE reply: its headers and session description;
// kind names the role.
package rtspclient;

import rtsp.FailureLogger;
import rtsp.RtspHeaders;
import rtsp.RtspSession;

public final class ResponseHandler {

    public final int kind;
    public final Object client;
    public final Object description;

    public ResponseHandler(RtspSession client) {
        this(0, client, null);
    }

    public ResponseHandler(int kind, Object client, Object description) {
        this.kind = kind;
        this.client = client;
        this.description = description;
    }

    /** A DESCRIBE reply: its tracks ("a=control:" lines) are set up, then playback starts. */
    public void handleDescribe(ResponseHandler response) {
        RtspSession session = (RtspSession) client;
        FailureLogger sdp = (FailureLogger) response.description;
        for (String line : sdp.lines) {
            if (line.startsWith("a=control:") && !line.equals("a=control:*")) {
                String control = line.substring("a=control:".length());
                android.net.Uri track = android.net.Uri.parse(control);
                session.tracksToSetUp.add(track.getScheme() != null ? track : session.uri.buildUpon().appendEncodedPath(control).build());
            }
        }
        session.continueSetup();
    }

    /** A PAUSE reply: the session is ready again. */
    public void handlePause() {
        ((RtspSession) client).state = 1;
    }
}

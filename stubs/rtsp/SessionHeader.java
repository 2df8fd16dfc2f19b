// Stand-in: RtspMessageUtil.RtspSessionHeader of media3's RTSP support (an AAR no registry here
// puts on a class path) under the invented package rtsp: a session id and its timeout.
package rtsp;

public final class SessionHeader {

    public final String id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}

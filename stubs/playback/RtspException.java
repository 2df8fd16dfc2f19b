// Stand-in: RtspMediaSource.RtspPlaybackException of media3's RTSP support (an AAR no registry here
// puts on a class path) under the invented package playback: an RTSP session failed.
package playback;

import java.io.IOException;

public class RtspException extends IOException {

    public RtspException(String message) {
        super(message);
    }

    public RtspException(Throwable cause) {
        super(cause);
    }
}

// Stand-in: RtspMediaSource.RtspUdpUnsupportedTransportException of media3's RTSP support (an AAR
// no registry here puts on a class path) under the invented package rtsp: the server refused UDP.
package rtsp;

import playback.RtspException;

public final class UnsupportedTransportException extends RtspException {

    public UnsupportedTransportException(String message) {
        super(message);
    }
}

// Stand-in: RtspMessageChannel's sender of media3's RTSP support (an AAR no registry here puts on
// a class path) under the invented package rtsp: writes bytes to the connection's output.
package rtsp;

import java.io.OutputStream;

public final class MessageWriter {

    public final OutputStream output;

    public MessageWriter(OutputStream output) {
        this.output = output;
    }
}

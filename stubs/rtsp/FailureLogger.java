// Stand-in: SessionDescription of media3's RTSP support (an AAR no registry here puts on a class
// path) under the invented name rtsp.FailureLogger: a DESCRIBE reply's SDP, kept as its lines.
package rtsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FailureLogger {

    public final List<String> lines;

    private FailureLogger(List<String> lines) {
        this.lines = Collections.unmodifiableList(lines);
    }

    public static FailureLogger from(String sdp) {
        List<String> lines = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return new FailureLogger(lines);
    }
}

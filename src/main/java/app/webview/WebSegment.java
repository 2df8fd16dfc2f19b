package app.webview;

import java.nio.ByteBuffer;

/**
 * An encoded frame that MuxerResult holds until it knows how long it shows: its data (length
 * prefixed NAL units), its presentation time and its duration so far, both in milliseconds.
 */
public final class WebSegment {
    public final ByteBuffer data;
    public final long offsetMs;
    public long durationMs;

    public WebSegment(ByteBuffer data, long offsetMs, long durationMs) {
        this.data = data;
        this.offsetMs = offsetMs;
        this.durationMs = durationMs;
    }
}

package app.webview;

import java.nio.ByteBuffer;

/**
 * An encoded frame that MuxerResult holds until it knows how long it shows: its data (length
 * prefixed NAL units), its presentation time and its duration so far, both in milliseconds, and
 * whether it is a key picture.
 */
public final class WebSegment {
    public final ByteBuffer data;
    public final long offsetMs;
    public long durationMs;
    public final boolean keyFrame;

    public WebSegment(ByteBuffer data, long offsetMs, long durationMs, boolean keyFrame) {
        this.data = data;
        this.offsetMs = offsetMs;
        this.durationMs = durationMs;
        this.keyFrame = keyFrame;
    }
}

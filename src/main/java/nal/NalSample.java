package nal;

/**
 * One frame record read back from a raw H.264 recording: its presentation time in microseconds,
 * its MediaCodec buffer flags, and its data (a ByteBuffer over the payload).
 */
public final class NalSample {
    public long timeUs;
    public int flags;
    public Object data;
}

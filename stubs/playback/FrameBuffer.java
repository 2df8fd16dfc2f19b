// Stand-in: androidx.media3's ParsableByteArray (media3.common.util) under the invented name
// playback.FrameBuffer: bytes with a read position and a limit.
package playback;

public final class FrameBuffer {
    public byte[] data;
    public int position;
    public int limit;

    public FrameBuffer(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public void skipBytes(int count) {
        position += count;
    }
}

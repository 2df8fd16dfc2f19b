package app.bitstream;

import java.nio.ByteBuffer;

/**
 * Reads big-endian values from a ByteBuffer, moving its position.
 */
public final class ByteReader {
    public final ByteBuffer buffer;

    public ByteReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public byte readByte() {
        return this.buffer.get();
    }

    public int readInt() {
        return this.buffer.getInt();
    }

    /**
     * Moves past count bytes, or to the end when fewer remain.
     */
    public void skip(int count) {
        this.buffer.position(this.buffer.position() + Math.min(count, this.buffer.remaining()));
    }
}

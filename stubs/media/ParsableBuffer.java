// Stand-in: ParsableByteArray of media3 (an AAR no registry here puts on a class path) under the
// invented package media: a byte array read big-endian from position up to limit. The first
// commit also reaches it as buffers.ByteCursor.
package media;

import java.util.Arrays;

public final class ParsableBuffer {

    public byte[] data;
    public int position;
    public int limit;

    public ParsableBuffer(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Makes the buffer hold limit bytes (growing the array when needed) and reads from 0 again. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    /** Grows the array to at least capacity bytes, keeping its contents. */
    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + ", limit " + limit);
        }
        this.position = position;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + ", capacity " + data.length);
        }
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedInt24() {
        return (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** Four bytes of which only the low seven bits count (ID3 sizes). */
    public int readSynchSafeInt() {
        int b1 = data[position++] & 0x7F;
        int b2 = data[position++] & 0x7F;
        int b3 = data[position++] & 0x7F;
        int b4 = data[position++] & 0x7F;
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** An unsigned 64-bit value; one that doesn't fit a long throws IllegalStateException. */
    public long readUnsignedLong() {
        long value = ((long) readInt() << 32) | readUnsignedInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }
}

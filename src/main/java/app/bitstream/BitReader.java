package app.bitstream;

/**
 * Reads bytes bit by bit, most significant bit first, as the H.264 parameter sets are coded (the
 * exp-Golomb codes that Sdk decodes). Reading past the last byte throws.
 */
public final class BitReader {
    private final byte[] data;
    private int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    /** The next bit, 0 or 1. */
    public int readBit() {
        int byteIndex = this.bitPosition >> 3;
        if (byteIndex >= this.data.length) {
            throw new IndexOutOfBoundsException("No bits left after " + this.bitPosition);
        }
        int shift = 7 - (this.bitPosition & 7);
        this.bitPosition++;
        return (this.data[byteIndex] >> shift) & 1;
    }

    /** The next count bits as an unsigned number, the first bit read being the highest. */
    public long readBits(int count) {
        long value = 0L;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | readBit();
        }
        return value;
    }
}

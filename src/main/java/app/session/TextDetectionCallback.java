package app.session;

import java.io.ByteArrayOutputStream;

/**
 * Collects bits most significant first into bytes, as the H.264 parameter sets are written (the
 * exp-Golomb codes of Sdk.writeExpGolombValue). toByteArray pads an unfinished last byte with zero
 * bits.
 */
public final class TextDetectionCallback {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int current;
    private int bitCount;

    /** Appends the lowest bit of bit. */
    public void writeBit(int bit) {
        this.current = (this.current << 1) | (bit & 1);
        this.bitCount++;
        if (this.bitCount == 8) {
            this.bytes.write(this.current);
            this.current = 0;
            this.bitCount = 0;
        }
    }

    /** Appends the low count bits of value, most significant first: 5 with count 3 writes 1, 0, 1. */
    public void writeBits(int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            writeBit((value >> i) & 1);
        }
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] whole = this.bytes.toByteArray();
        out.write(whole, 0, whole.length);
        if (this.bitCount > 0) {
            out.write(this.current << (8 - this.bitCount));
        }
        return out.toByteArray();
    }
}

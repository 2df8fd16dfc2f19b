package app.session;

import mp4.BoxHeader;

import java.nio.ByteBuffer;

public class ClefSampleEntry extends SampleEntryBox {
    public final float width, height;

    public ClefSampleEntry(int width, int height) {
        super(new BoxHeader("clef"));
        this.width = width;
        this.height = height;
    }

    public ClefSampleEntry(BoxHeader header, int width, int height) {
        super(header);
        this.width = width;
        this.height = height;
    }

    // Width and height are written as 16.16 fixed-point values.
    @Override
    public final void writeBody(ByteBuffer bb) {
        // Masking keeps the low 24 bits of flags, so the written int's top byte is always
        // zero.
        bb.putInt(this.flags & 0xFFFFFF);
        // A width of 1920 is written as 1920 × 65536 = 125829120.
        bb.putInt((int) (width * 65536.0f));
        bb.putInt((int) (height * 65536.0f));
    }
}

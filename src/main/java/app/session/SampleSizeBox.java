package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'stsz' box: no common sample size (0), the sample count, then each sample's size.
 */
public final class SampleSizeBox extends SampleEntryBox {
    public final int[] sizes;

    public SampleSizeBox(int[] sizes) {
        super(new BoxHeader("stsz"));
        this.sizes = sizes;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putInt(0);
        buffer.putInt(this.sizes.length);
        for (int size : this.sizes) {
            buffer.putInt(size);
        }
    }
}

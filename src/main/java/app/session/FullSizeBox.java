package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * The 'url ' data reference entry: a full box whose flags alone say where the media data is (1:
 * in this same file), with no location string after them.
 */
public final class FullSizeBox extends SampleEntryBox {
    public FullSizeBox(BoxHeader header) {
        super(header);
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
    }
}

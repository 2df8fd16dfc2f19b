package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'vmhd' box: copy graphics mode and a black opcolor.
 */
public final class VideoMediaHeaderBox extends SampleEntryBox {
    public VideoMediaHeaderBox(BoxHeader header) {
        super(header);
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
    }
}

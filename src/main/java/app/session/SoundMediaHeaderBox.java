package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'smhd' box: centred balance and a reserved short.
 */
public final class SoundMediaHeaderBox extends SampleEntryBox {
    public SoundMediaHeaderBox(BoxHeader header) {
        super(header);
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
    }
}

package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'gmin' box of a timecode track: dither-copy graphics mode (0x40), a mid-grey opcolor, centred
 * balance and a reserved short.
 */
public final class GenericMediaInfoBox extends SampleEntryBox {
    public GenericMediaInfoBox(BoxHeader header) {
        super(header);
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putShort((short) 64);
        buffer.putShort((short) 32768);
        buffer.putShort((short) 32768);
        buffer.putShort((short) 32768);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
    }
}

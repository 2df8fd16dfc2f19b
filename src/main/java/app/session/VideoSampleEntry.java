package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * Visual sample entry such as 'avc1': the sample entry fields, the frame size at 72 dpi, one frame
 * per sample, the compressor name, 24-bit depth and no colour table, then its child boxes (avcC).
 */
public final class VideoSampleEntry extends FixedShortBox {
    public final short width;
    public final short height;
    public final String compressorName;

    public VideoSampleEntry(BoxHeader header, short width, short height, String compressorName) {
        super(header);
        this.width = width;
        this.height = height;
        this.compressorName = compressorName;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        // Six reserved bytes and the data reference index.
        buffer.put(new byte[6]);
        buffer.putShort(this.type);
        // Version, revision, vendor, temporal and spatial quality.
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        buffer.put(AppLifecycleEvent.toBytes("    "));
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putShort(this.width);
        buffer.putShort(this.height);
        buffer.putInt(4718592);
        buffer.putInt(4718592);
        buffer.putInt(0);
        buffer.putShort((short) 1);
        // The compressor name is a Pascal string in a 32-byte field.
        byte[] name = AppLifecycleEvent.toBytes(this.compressorName);
        int length = Math.min(name.length, 31);
        buffer.put((byte) length);
        buffer.put(name, 0, length);
        buffer.put(new byte[31 - length]);
        buffer.putShort((short) 24);
        buffer.putShort((short) -1);
        writeBaseBody(buffer);
    }
}

/*
 * Box with header type "tcmi" that stores two RGB triples. writeBody writes a fixed sequence of
 * header words, the six colour components and then a length-prefixed font name.
 */
package app.session;

import mp4.BoxHeader;

import java.nio.ByteBuffer;

public final class TextColorAtom extends SampleEntryBox {
    public final short[] startRgb;
    public final short[] endRgb;

    public TextColorAtom(short[] rgb, short[] rgb2) {
        super(new BoxHeader("tcmi"));
        this.startRgb = rgb;
        this.endRgb = rgb2;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        // The mask keeps only the low 24 bits of flags, so the int's top byte is always 0.
        buffer.putInt(this.flags & 16777215);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        short color = (short) (12);
        buffer.putShort(color);
        buffer.putShort((short) 0);
        short[] startRgb = this.startRgb;
        // Each colour array must hold at least three entries, or this throws
        // ArrayIndexOutOfBoundsException.
        buffer.putShort(startRgb[0]);
        buffer.putShort(startRgb[1]);
        buffer.putShort(startRgb[2]);
        short[] endRgb = this.endRgb;
        buffer.putShort(endRgb[0]);
        buffer.putShort(endRgb[1]);
        buffer.putShort(endRgb[2]);
        // The byte 13 equals the number of characters in the font name written after it.
        buffer.put((byte) 13);
        buffer.put(AppLifecycleEvent.toBytes("Lucida Grande"));
    }
}

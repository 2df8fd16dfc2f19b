/*
 * Writes the body of an MP4 co64 box: a 32-bit word with a zero version byte and the low 24 flag
 * bits, then the entry count, then each chunk offset as a 64-bit value.
 */
package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

public final class ChunkOffset64Box extends SampleEntryBox {
    public final long[] chunkOffsets;

    public ChunkOffset64Box(long[] chunkOffsets) {
        super(new BoxHeader("co64", 0));
        this.chunkOffsets = chunkOffsets;
    }

    @Override // app.session.SampleEntryBox
    public final void writeBody(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.flags & 16777215);
        long[] offsets = this.chunkOffsets;
        byteBuffer.putInt(offsets.length);
        for (long offset : offsets) {
            byteBuffer.putLong(offset);
        }
    }
}

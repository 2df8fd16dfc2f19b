// Stand-in: FlatBuffers' Table (as EmojiCompat's metadata item reads it) under the invented name
// flatbuffers.BandIndex: the buffer, the table's position in it, and the offset of a field from
// the table's vtable (0 when absent).
package flatbuffers;

import java.nio.ByteBuffer;

public final class BandIndex {
    public final ByteBuffer buffer;
    public final int offset;

    public BandIndex(ByteBuffer buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public int getFieldOffset(int vtableOffset) {
        int vtable = offset - buffer.getInt(offset);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}

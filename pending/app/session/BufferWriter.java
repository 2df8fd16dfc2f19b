package app.session;

import java.nio.ByteBuffer;

import muxer.BoxType;

public final class BufferWriter extends Box {
    public final ByteBuffer buffer;

    public BufferWriter(BoxType boxType, ByteBuffer byteBuffer) {
        super(boxType);
        this.buffer = byteBuffer;
    }

    /**
     * The payload is exactly the buffer passed at construction, copied into the output.
     */
    @Override
    public final void writePayload(ByteBuffer byteBuffer) {
        RecordingUtils.copyBuffer(byteBuffer, buffer);
    }
}

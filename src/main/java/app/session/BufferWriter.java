/*
 * A box whose body is whatever remains in the stored buffer; writeBody copies that remainder into
 * the output buffer when the box is written.
 */
package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

public final class BufferWriter extends Box {
    public final ByteBuffer buffer;

    public BufferWriter(BoxHeader boxType, ByteBuffer byteBuffer) {
        super(boxType);
        this.buffer = byteBuffer;
    }

    @Override
    public final void writeBody(ByteBuffer byteBuffer) {
        AppLifecycleEvent.copyRemaining(byteBuffer, buffer);
    }
}

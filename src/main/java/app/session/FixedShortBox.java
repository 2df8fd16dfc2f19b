package app.session;

import mp4.BoxHeader;

import java.nio.ByteBuffer;

public abstract class FixedShortBox extends ContainerBox {
    public final short type = 1;

    public FixedShortBox(BoxHeader header) {
        super(header);
    }

    /**
     * Calls ContainerBox.writeBody directly, bypassing any subclass override of writeBody.
     */
    public final void writeBaseBody(ByteBuffer bb) {
        super.writeBody(bb);
    }
}

package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'pasp' box: horizontal and vertical pixel spacing.
 */
public final class PixelAspectRatioBox extends Box {
    public final int hSpacing;
    public final int vSpacing;

    public PixelAspectRatioBox(int hSpacing, int vSpacing) {
        super(new BoxHeader("pasp"));
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.hSpacing);
        buffer.putInt(this.vSpacing);
    }
}

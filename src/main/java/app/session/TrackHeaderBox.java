package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'tkhd' box (version 0): times, track id, duration in the movie timescale, the display matrix
 * and the track size in 16.16 fixed point. Mp4Writer sets the enabled/in-movie flags.
 */
public final class TrackHeaderBox extends SampleEntryBox {
    public final int trackId;
    public final long duration;
    public final float width;
    public final float height;
    public final long created;
    public final long modified;
    public final int[] matrix;

    public TrackHeaderBox(int trackId, long duration, float width, float height, long created, long modified, int[] matrix) {
        super(new BoxHeader("tkhd"));
        this.trackId = trackId;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.created = created;
        this.modified = modified;
        this.matrix = matrix;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putInt(UnsignedUtil.toUnsigned(this.created));
        buffer.putInt(UnsignedUtil.toUnsigned(this.modified));
        buffer.putInt(this.trackId);
        buffer.putInt(0);
        buffer.putInt((int) this.duration);
        buffer.put(new byte[8]);
        // Layer, alternate group and volume (0 for a video track), then 2 reserved bytes.
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        for (int value : this.matrix) {
            buffer.putInt(value);
        }
        buffer.putInt((int) (this.width * 65536.0f));
        buffer.putInt((int) (this.height * 65536.0f));
    }
}

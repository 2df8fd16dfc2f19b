package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'mvhd' box (version 0): times, timescale and duration, normal rate and volume, the display
 * matrix and the next free track id.
 */
public final class MovieHeaderBox extends SampleEntryBox {
    public final int timescale;
    public final long duration;
    public final long created;
    public final long modified;
    public final int[] matrix;
    public final int nextTrackId;

    public MovieHeaderBox(int timescale, long duration, long created, long modified, int[] matrix, int nextTrackId) {
        super(new BoxHeader("mvhd"));
        this.timescale = timescale;
        this.duration = duration;
        this.created = created;
        this.modified = modified;
        this.matrix = matrix;
        this.nextTrackId = nextTrackId;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putInt(UnsignedUtil.toUnsigned(this.created));
        buffer.putInt(UnsignedUtil.toUnsigned(this.modified));
        buffer.putInt(this.timescale);
        buffer.putInt((int) this.duration);
        // Rate 1.0 in 16.16 and volume 1.0 in 8.8, then 10 reserved bytes.
        buffer.putInt(65536);
        buffer.putShort((short) 256);
        buffer.put(new byte[10]);
        for (int value : this.matrix) {
            buffer.putInt(value);
        }
        // Preview, poster, selection and current times, all unset.
        buffer.put(new byte[24]);
        buffer.putInt(this.nextTrackId);
    }
}

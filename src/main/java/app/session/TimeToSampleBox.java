package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * MP4 "stts" box. It writes a version/flags word, the entry count, and then the two ints of each
 * entry in order.
 */
public final class TimeToSampleBox extends SampleEntryBox {
    public final TimeToSampleEntry[] entries;

    public TimeToSampleBox(TimeToSampleEntry[] entries) {
        super(new BoxHeader("stts"));
        this.entries = entries;
    }

    @Override
	public final void writeBody(ByteBuffer buffer) {
        // Only the low 24 bits are written, so the top byte (the version) is always zero.
        buffer.putInt(flags & 0xFFFFFF);
        TimeToSampleEntry[] arr = this.entries;
        buffer.putInt(arr.length);
        for (TimeToSampleEntry entry : arr) {
            buffer.putInt(entry.first);
            buffer.putInt(entry.second);
        }
    }
}

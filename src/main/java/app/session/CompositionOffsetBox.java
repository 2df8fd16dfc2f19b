package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'ctts' box: the entry count, then each run's sample count and composition offset.
 */
public final class CompositionOffsetBox extends SampleEntryBox {
    public final CompositionOffsetEntry[] entries;

    public CompositionOffsetBox(CompositionOffsetEntry[] entries) {
        super(new BoxHeader("ctts"));
        this.entries = entries;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putInt(this.entries.length);
        for (CompositionOffsetEntry entry : this.entries) {
            buffer.putInt(entry.count);
            buffer.putInt(entry.offset);
        }
    }
}

package app.session;

import java.nio.ByteBuffer;
import java.util.List;

import mp4.BoxHeader;

/**
 * 'elst' box: the entry count, then each edit's duration (movie timescale), media time (media
 * timescale) and a rate of 1.0. An edit is an OffsetRange: startOffset is its duration and
 * endOffset its media time, the one Mp4Writer shifts.
 */
public final class EditListBox extends SampleEntryBox {
    public final List edits;

    public EditListBox(List edits) {
        super(new BoxHeader("elst"));
        this.edits = edits;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putInt(this.edits.size());
        for (Object item : this.edits) {
            OffsetRange edit = (OffsetRange) item;
            buffer.putInt((int) edit.startOffset);
            buffer.putInt((int) edit.endOffset);
            buffer.putInt(65536);
        }
    }
}

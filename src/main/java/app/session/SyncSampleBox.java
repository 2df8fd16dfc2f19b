package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'stss' box: the count, then the 1-based numbers of the sync samples.
 */
public class SyncSampleBox extends SampleEntryBox {
    public final int[] syncSamples;

    public SyncSampleBox(int[] syncSamples) {
        super(new BoxHeader("stss"));
        this.syncSamples = syncSamples;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.putInt(this.syncSamples.length);
        for (int sample : this.syncSamples) {
            buffer.putInt(sample);
        }
    }
}

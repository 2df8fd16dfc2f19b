package app.session;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import media.ResultSink;
import playback.GrowableLongArray;

/**
 * Per-track writer. It buffers samples into chunks and records sample sizes, chunk offsets and
 * sample-to-chunk runs. The timescale is fixed at 1000.
 */
public final class Mp4TrackWriter {
    public int lastSampleIndex;
    public long pendingDuration;
    public boolean closed;
    public ArrayList editEntries;
    public long totalDuration;
    public final ArrayList pendingSamples = new ArrayList();
    public final ArrayList chunks = new ArrayList();
    public int lastSamplesPerChunk = -1;
    public int chunkCount = 0;
    public final ArrayList sampleEntries = new ArrayList();
    public final int trackId;
    public final int sampleFlags;
    public final int timescale;
    public final ArrayList sampleDurations;
    public final GrowableLongArray chunkOffsets;
    public final ResultSink sampleSizes;
    public final ResultSink syncSamples;
    public final ArrayList compositionOffsets;
    public long lastTimestamp;
    public long firstTimestamp;
    public int sampleIndex;
    public int syncCount;
    public long decodeTime;
    public int lastSyncIndex;
    public final boolean enabled;
    public final Mp4FileWriter writer;
    public final TrackState trackState;
    public final int dataReferenceIndex;

    public Mp4TrackWriter(Mp4FileWriter writer, int trackId) {
        this.trackId = trackId;
        this.sampleFlags = 1;
        this.timescale = 1000;
        this.sampleDurations = new ArrayList();
        GrowableLongArray offsets = new GrowableLongArray();
        // The chunk offset table starts with room for 128 entries.
        offsets.values = new long[128];
        this.chunkOffsets = offsets;
        this.sampleSizes = new ResultSink(7);
        this.syncSamples = new ResultSink(7);
        this.compositionOffsets = new ArrayList();
        this.lastTimestamp = 0L;
        this.firstTimestamp = -1L;
        this.sampleIndex = 0;
        this.syncCount = 0;
        this.decodeTime = 0L;
        this.lastSyncIndex = -1;
        this.enabled = true;
        this.writer = writer;
        this.trackState = new TrackState();
        this.dataReferenceIndex = 1;
    }

    /**
     * Takes the dimensions from the first sample entry, and a non-video entry gives 0x0. An empty
     * sampleEntries list makes get(0) throw.
     */
    public final FrameSize getFrameSize() {
        ArrayList entries = this.sampleEntries;
        short width = 0;
        short height;
        if (entries.get(0) instanceof VideoSampleEntry) {
            VideoSampleEntry entry = (VideoSampleEntry) entries.get(0);
            String[] path = {"pasp"};
            LinkedList found = new LinkedList();
            LinkedList pathList = new LinkedList();
            pathList.add(path[0]);
            Box.findBoxes(entry, pathList, found);
            Object[] boxes = found.toArray((Object[]) Array.newInstance(PixelAspectRatioBox.class, 0));
            // A pixel aspect ratio box below the sample entry is rejected
            if ((boxes.length > 0 ? boxes[0] : null) != null) {
                throw new ClassCastException();
            }
            width = entry.width;
            height = entry.height;
        } else {
            height = 0;
        }
        return new FrameSize(width, height);
    }

    /**
     * Writes all pending samples as one chunk at the channel's current position. It does nothing
     * when no samples are pending. Channel exceptions are rethrown unchecked.
     */
    public final void flushChunk(int sampleDescriptionIndex) {
        try {
            ArrayList arrayList = this.pendingSamples;
            if (arrayList.size() == 0) {
                return;
            }
            Mp4FileWriter writer = this.writer;
            long position = writer.channel.position();
            GrowableLongArray offsets = this.chunkOffsets;
            int size = offsets.size;
            long[] values = offsets.values;
            // Grow the chunk offset table in steps of 128 entries
            if (size >= values.length) {
                long[] grown = new long[values.length + 128];
                System.arraycopy(values, 0, grown, 0, values.length);
                offsets.values = grown;
            }
            long[] current = offsets.values;
            int index = offsets.size;
            offsets.size = index + 1;
            // The offset is recorded before writing, so it points at the chunk's first byte.
            current[index] = position;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ByteBuffer byteBuffer = (ByteBuffer) it.next();
                // The size is read before the write, because writing consumes the buffer's
                // remaining bytes.
                this.sampleSizes.add(byteBuffer.remaining());
                writer.channel.write(byteBuffer);
            }
            int lastCount = this.lastSamplesPerChunk;
            ArrayList chunkList = this.chunks;
            // A new sample-to-chunk entry is needed whenever the chunk size changes
            if (lastCount == -1 || lastCount != arrayList.size()) {
                // Chunk numbers are 1-based. For example, flushes of 3, 3 and 2 samples give the
                // entries (chunk 1, 3 samples) and (chunk 3, 2 samples).
                chunkList.add(new ChunkInfo(this.chunkCount + 1, arrayList.size(), sampleDescriptionIndex));
            }
            this.lastSamplesPerChunk = arrayList.size();
            this.chunkCount++;
            // Resets the per-chunk state so the next chunk starts empty.
            this.pendingDuration = 0L;
            arrayList.clear();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

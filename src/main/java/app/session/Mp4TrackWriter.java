/*
 * Buffers the encoded samples of one MP4 track, writes them to the OutputChannel chunk by chunk,
 * and builds the sample tables: time-to-sample runs, composition offset runs, 1-based sync sample
 * numbers, sample sizes, chunk offsets and sample-to-chunk entries. addSample updates the run
 * counters and buffers the data, calling flushChunk when enough duration is buffered. The open
 * runs (sampleCount with sampleDelta, pendingCompositionCount with pendingCompositionOffset) and
 * any unflushed samples stay in fields rather than in the lists. No method is synchronised.
 */
package app.session;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import media.ResultSink;
import playback.GrowableLongArray;

public final class Mp4TrackWriter {
    /**
     * Count of samples added so far; the next sync sample number is this plus one.
     */
    public int lastSampleIndex;
    public long pendingDuration;
    public boolean finished;
    public ArrayList edits;
    public long duration;
    public final ArrayList pendingSamples = new ArrayList();
    public final ArrayList sampleToChunks = new ArrayList();
    /**
     * -1 until the first chunk is written; afterwards it holds the sample count of the last
     * written chunk.
     */
    public int lastSamplesPerChunk = -1;
    public int chunkCount = 0;
    public final ArrayList sampleEntries = new ArrayList();
    public final int trackId;
    public final int type;
    public final int timescale;
    public final ArrayList timeToSamples;
    public final GrowableLongArray chunkOffsets;
    public final ResultSink sampleSizes;
    public final ResultSink syncSamples;
    public final ArrayList compositionOffsets;
    /**
     * Offset of the open composition run; the run joins compositionOffsets only when a different
     * offset arrives.
     */
    public int pendingCompositionOffset;
    /**
     * -1 before the first sample, so that sample closes no run.
     */
    public long sampleDelta;
    public long sampleCount;
    public int pendingCompositionCount;
    public long decodeTime;
    public int currentChunk;
    public boolean allSamplesSync;
    public final OutputChannel writer;
    public final TrackState trackState;
    public final int dataReferenceIndex;

    public Mp4TrackWriter(OutputChannel writer, int trackId) {
        this.trackId = trackId;
        this.type = 1;
        this.timescale = 1000;
        this.timeToSamples = new ArrayList();
        GrowableLongArray offsets = new GrowableLongArray();
        offsets.values = new long[128];
        this.chunkOffsets = offsets;
        this.sampleSizes = new ResultSink(7);
        this.syncSamples = new ResultSink(7);
        this.compositionOffsets = new ArrayList();
        this.pendingCompositionOffset = 0;
        this.sampleDelta = -1L;
        this.sampleCount = 0;
        this.pendingCompositionCount = 0;
        this.decodeTime = 0L;
        this.currentChunk = -1;
        this.allSamplesSync = true;
        this.writer = writer;
        this.trackState = new TrackState();
        this.dataReferenceIndex = 1;
    }

    /**
     * Adds one sample of the given duration (in timescale units) at pts. A sample whose pts differs
     * from the running decode time gets a composition offset; a non-sync sample marks the track as
     * not all-sync. A run of equal durations becomes one time-to-sample entry, and the chunk is
     * written once it holds the target chunk duration.
     */
    public final void addSample(ByteBuffer data, long pts, long sampleDuration, boolean sync) {
        if (this.finished) {
            throw new IllegalStateException("The muxer track has finished muxing");
        }
        int entry = this.dataReferenceIndex;
        // Cast to int, so the difference must fit in 32 bits; e.g. pts 100 with decodeTime 33
        // gives 67.
        int compositionOffset = (int) (pts - this.decodeTime);
        // Example: offsets 0, 0, 67 close the run (2, 0) on the third sample and open a run of
        // offset 67.
        if (compositionOffset != this.pendingCompositionOffset) {
            if (this.pendingCompositionCount > 0) {
                this.compositionOffsets.add(new CompositionOffsetEntry(this.pendingCompositionCount, this.pendingCompositionOffset));
            }
            this.pendingCompositionOffset = compositionOffset;
            this.pendingCompositionCount = 0;
        }
        this.pendingCompositionCount++;
        // decodeTime advances by the duration, not to pts, so reordered pts show up as nonzero
        // offsets.
        this.decodeTime += sampleDuration;
        // A sample under another sample entry closes the open chunk first.
        if (this.currentChunk != -1 && this.currentChunk != entry) {
            flushChunk(this.currentChunk);
            this.lastSamplesPerChunk = -1;
        }
        this.pendingSamples.add(data);
        // Sync sample numbers are 1-based.
        if (sync) {
            this.syncSamples.add(this.lastSampleIndex + 1);
        } else {
            this.allSamplesSync = false;
        }
        this.lastSampleIndex++;
        this.pendingDuration += sampleDuration;
        // Example: durations 33, 33, 34 record (2, 33) on the third sample, leaving a run of one
        // 34 open.
        if (this.sampleDelta != -1L && sampleDuration != this.sampleDelta) {
            this.timeToSamples.add(new TimeToSampleEntry((int) this.sampleCount, (int) this.sampleDelta));
            this.sampleCount = 0;
        }
        this.sampleCount++;
        this.sampleDelta = sampleDuration;
        this.duration += sampleDuration;
        // The sample that reaches the target is already buffered, so it ends the chunk being
        // flushed.
        if (this.pendingDuration >= this.trackState.chunkDuration) {
            flushChunk(entry);
        }
        this.currentChunk = entry;
    }

    /**
     * Reads the width and height of the first sample entry; sampleEntries must be non-empty, or
     * get(0) throws. A non-video first entry gives 0 by 0.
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
            Box.collectMatching(entry, pathList, found);
            // The typed array makes toArray throw ArrayStoreException if a matched box is not a
            // PixelAspectRatioBox.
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
     * Writes all buffered samples as one chunk tagged with the given sample description index;
     * with nothing buffered it returns without touching any table.
     */
    public final void flushChunk(int sampleDescriptionIndex) {
        try {
            ArrayList arrayList = this.pendingSamples;
            if (arrayList.size() == 0) {
                return;
            }
            OutputChannel writer = this.writer;
            long position = writer.channel.position();
            GrowableLongArray offsets = this.chunkOffsets;
            int size = offsets.size;
            long[] values = offsets.values;
            // Grow the chunk offset table in steps of 128 entries
            if (size >= values.length) {
                // e.g. the 129th chunk offset grows the array from 128 to 256 slots.
                long[] grown = new long[values.length + 128];
                System.arraycopy(values, 0, grown, 0, values.length);
                offsets.values = grown;
            }
            long[] current = offsets.values;
            int index = offsets.size;
            offsets.size = index + 1;
            current[index] = position;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ByteBuffer byteBuffer = (ByteBuffer) it.next();
                // The size is read before write, because writing advances the buffer's position.
                this.sampleSizes.add(byteBuffer.remaining());
                writer.channel.write(byteBuffer);
            }
            int lastCount = this.lastSamplesPerChunk;
            ArrayList chunkList = this.sampleToChunks;
            // A new sample-to-chunk entry is needed whenever the chunk size changes
            if (lastCount == -1 || lastCount != arrayList.size()) {
                // Chunk numbers are 1-based; e.g. chunks of 3, 3 and 2 samples give entries
                // starting at chunks 1 and 3.
                chunkList.add(new ChunkInfo(this.chunkCount + 1, arrayList.size(), sampleDescriptionIndex));
            }
            this.lastSamplesPerChunk = arrayList.size();
            this.chunkCount++;
            // Reset only after every write succeeds; an exception leaves the samples buffered,
            // while the chunk offset and any sizes already recorded stay.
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

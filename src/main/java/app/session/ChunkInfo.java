package app.session;

/**
 * One sample-to-chunk run: from firstChunk (1-based) on, each chunk holds samplesPerChunk samples
 * of sample description sampleDescriptionIndex.
 */
public final class ChunkInfo {
    public final long firstChunk;
    public final int samplesPerChunk;
    public final int sampleDescriptionIndex;

    public ChunkInfo(long firstChunk, int samplesPerChunk, int sampleDescriptionIndex) {
        this.firstChunk = firstChunk;
        this.samplesPerChunk = samplesPerChunk;
        this.sampleDescriptionIndex = sampleDescriptionIndex;
    }
}

package app.session;

import app.bitstream.ByteReader;

/**
 * Reads a table from a ByteReader. After a count and two skipped 4-byte spans, it reads count + 1
 * entries of two ints and a flag byte each, then skips four 5-byte spans.
 */
public final class SampleTable {

    public PixelFormat track;
    public int sampleCount;
    public int chunkCount;

    public int widthBuffer;
    public int heightBuffer;
    public boolean hasVideo;
    public boolean hasAudio;
    public int rotation;
    public int timescale;

    public static void readSampleTable(ByteReader reader) {
        final int samples = reader.readInt();
        reader.skip(4);

        reader.skip(4);

        // The arrays have samples + 1 slots because the loop bound is inclusive; samples = 2 reads
        // 3 entries. A count of -1 gives empty arrays and no reads, and -2 or lower throws
        // NegativeArraySizeException.
        int[] firstChunks = new int[samples + 1];
        int[] samplesPerChunks = new int[samples + 1];
        boolean[] descriptions = new boolean[samples + 1];

        for (int i = 0; i <= samples; i++) {
            firstChunks[i] = reader.readInt();
            samplesPerChunks[i] = reader.readInt();

            // Any nonzero byte counts as true.
            descriptions[i] = reader.readByte() != 0;
        }
        reader.skip(5);
        reader.skip(5);

        reader.skip(5);
        reader.skip(5);

    }
}

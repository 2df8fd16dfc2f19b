package app.session;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * The open crash-safe raw H.264 file that VideoTrackWriter writes: the "UXH264" header, one record
 * per frame, and on finish a 17-byte trailer that ends in "UXEND". H264FileReader reads it back.
 * VideoTrackWriter locks this object around every write.
 */
public final class RecordingFileWriter {
    public static final byte[] HEADER = "UXH264".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] FOOTER = "UXEND".getBytes(StandardCharsets.US_ASCII);
    public final RandomAccessFile output;
    public final int width;
    public final int height;
    public final int frameRate;
    public boolean headerWritten;
    public boolean closed;
    public byte[] frameBuffer;
    public int frameCount;
    public long lastTimestamp;

    /**
     * Opens the file empty, so nothing of an earlier recording at the same path is left behind.
     */
    public RecordingFileWriter(File file, int width, int height, int frameRate) throws IOException {
        this.output = new RandomAccessFile(file, "rw");
        this.output.setLength(0L);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    /**
     * Closes the file without a trailer; the reader then takes the frames up to the end of the file.
     */
    public synchronized void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.frameBuffer = null;
        this.output.close();
    }
}

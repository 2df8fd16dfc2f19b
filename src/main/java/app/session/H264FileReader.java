/*
 * Opens a recorded H.264 file for reading. The constructor parses and checks the header, then
 * looks for a fixed-size trailer at the end to find where frame data stops, and leaves the file
 * pointer just after the header. endOffset is the trailer start when a valid trailer is found and
 * the file length otherwise, so a file without a trailer is read to its last byte. The reader owns
 * the RandomAccessFile, and close releases it.
 */
package app.session;

import com.uxcam.screenaction.log.Verbose;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import L1.H264Header;

public final class H264FileReader implements Closeable {
    public static final byte[] H264_MAGIC = "UXH264".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] END_MAGIC = "UXEND".getBytes(StandardCharsets.US_ASCII);
    public final RandomAccessFile file;
    public final H264Header header;
    public final long endOffset;

    public H264FileReader(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        try {
            H264Header readHeader = readHeader(randomAccessFile);
            // This is where frame data begins; findTrailer moves the pointer, so the position must
            // be saved before the search.
            long filePointer = randomAccessFile.getFilePointer();
            long length = randomAccessFile.length();
            TrailerSearchResult trailer = findTrailer(randomAccessFile, length, filePointer);
            this.file = randomAccessFile;
            this.header = readHeader;
            this.endOffset = trailer.found ? trailer.position : length;
            // Seeks back because findTrailer left the pointer near the end, so reads start at the
            // first data byte after the header.
            this.file.seek(filePointer);
        } catch (Throwable th) {
            // Any failure closes the file so the handle is not leaked; a failing close is only
            // logged, and the original error is rethrown.
            try {
                randomAccessFile.close();
            } catch (IOException closeError) {
                Verbose.debugW(new FailureLogMessage(1, closeError), Verbose.LogTag.SCREEN_RECORDING);
            }
            throw th;
        }
    }

    public static H264Header readHeader(RandomAccessFile randomAccessFile) {
        try {
            // Layout: the magic bytes, a short version that must be 1, four ints (width, height,
            // frame rate, one ignored), then two length-prefixed codec config blocks.
            byte[] magic = new byte[H264_MAGIC.length];
            randomAccessFile.readFully(magic);
            for (int i = 0; i < H264_MAGIC.length; i++) {
                if (magic[i] != H264_MAGIC[i]) {
                    throw new IOException("Invalid H264 header magic");
                }
            }
            short version = randomAccessFile.readShort();
            if (version != 1) {
                throw new IOException("Unsupported H264 header version: " + version);
            }
            int width = randomAccessFile.readInt();
            int height = randomAccessFile.readInt();
            int frameRate = randomAccessFile.readInt();
            randomAccessFile.readInt();
            int csd0Length = randomAccessFile.readInt();
            // The length must be between 0 and 65536, so a corrupt header cannot cause a huge
            // allocation; a length of 0 gives an empty array and no read.
            if (csd0Length < 0 || csd0Length > 65536) {
                throw new IOException("Invalid csd0 length: " + csd0Length);
            }
            byte[] csd0 = new byte[csd0Length];
            if (csd0Length > 0) {
                randomAccessFile.readFully(csd0);
            }
            int csd1Length = randomAccessFile.readInt();
            if (csd1Length < 0 || csd1Length > 65536) {
                throw new IOException("Invalid csd1 length: " + csd1Length);
            }
            byte[] csd1 = new byte[csd1Length];
            if (csd1Length > 0) {
                randomAccessFile.readFully(csd1);
            }
            return new H264Header(width, height, frameRate, csd0, csd1);
        } catch (Throwable th) {
            // Checked IOExceptions, including EOFException from readFully on a file that is too
            // short, are rethrown unchanged without being declared.
            throw sneakyThrow(th);
        }
    }

    // The trailer is 17 bytes at the end of the file: an int count, a long duration and END_MAGIC.
    public static TrailerSearchResult findTrailer(RandomAccessFile randomAccessFile, long length, long dataStart) {
        try {
            TrailerSearchResult trailerSearchResult = new TrailerSearchResult();
            trailerSearchResult.found = false;
            trailerSearchResult.position = 0L;
            byte[] writerMagic = RecordingFileWriter.HEADER;
            // The file must hold at least the header plus the trailer: for example, data starting
            // at 40 with length 56 gives 56 < 57, so no trailer is reported.
            if (length < dataStart + 17) {
                return trailerSearchResult;
            }
            long trailerStart = length - 17;
            randomAccessFile.seek(trailerStart);
            int entryCount = randomAccessFile.readInt();
            long duration = randomAccessFile.readLong();
            byte[] magic = new byte[END_MAGIC.length];
            randomAccessFile.readFully(magic);
            for (int i = 0; i < END_MAGIC.length; i++) {
                if (magic[i] != END_MAGIC[i]) {
                    // A trailer that fails any check counts as absent, not as an error, so
                    // endOffset falls back to the file length.
                    return trailerSearchResult;
                }
            }
            if (entryCount < 0 || duration < 0 || (entryCount == 0 && duration > 0)) {
                return trailerSearchResult;
            }
            // The count is limited to the data size divided by 16: with 900 bytes after the
            // header, more than 56 entries means the trailer is ignored.
            if (duration > 2592000000000L || entryCount > Math.max(0L, length - dataStart) / 16) {
                return trailerSearchResult;
            }
            trailerSearchResult.found = true;
            trailerSearchResult.position = trailerStart;
            return trailerSearchResult;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.file.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

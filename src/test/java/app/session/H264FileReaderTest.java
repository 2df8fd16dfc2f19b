package app.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.media.MediaFormat;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The crash-safe raw file as VideoTrackWriter writes it (header on configure, one record per frame,
 * the trailer on finish) and H264FileReader reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class H264FileReaderTest {

    private static byte[] recording(int frames, boolean finish) throws IOException {
        File file = File.createTempFile("rec", ".h264");
        file.deleteOnExit();
        VideoTrackWriter writer = new VideoTrackWriter(file, 320, 640, 10);
        // Dropped: before the header.
        writer.writeFrame(0L, ByteBuffer.wrap(new byte[20]), 1);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 640);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {0, 0, 1}));
        writer.configure(format);
        for (int i = 0; i < frames; i++) {
            writer.writeFrame(i * 100_000L, ByteBuffer.wrap(new byte[20]), i == 0 ? 1 : 0);
            // Not a record: empty.
            writer.writeFrame(i * 100_000L, ByteBuffer.allocate(0), 0);
        }
        if (finish) {
            writer.finish();
        } else {
            writer.close();
        }
        return Files.readAllBytes(file.toPath());
    }

    private static H264FileReader read(byte[] content) throws IOException {
        File file = File.createTempFile("rec", ".h264");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        return new H264FileReader(file);
    }

    @Test
    public void readsTheHeaderAndBoundsTheFramesByTheTrailer() throws IOException {
        byte[] content = recording(3, true);
        try (H264FileReader reader = read(content)) {
            assertEquals(320, reader.header.width);
            assertEquals(640, reader.header.height);
            assertEquals(10, reader.header.frameRate);
            assertArrayEquals(new byte[] {0, 0, 1}, reader.header.csd0);
            assertEquals(0, reader.header.csd1.length);
            RandomAccessFile raf = reader.file;
            assertEquals(35, raf.getFilePointer());
            assertEquals(content.length - 17, reader.endOffset);
            for (int i = 0; i < 3; i++) {
                assertEquals(i * 100_000L, raf.readLong());
                assertEquals(i == 0 ? 1 : 0, raf.readInt());
                raf.skipBytes(raf.readInt());
            }
            assertEquals(reader.endOffset, raf.getFilePointer());
        }
    }

    @Test
    public void aFileCutShortRunsToItsEndOrFailsInTheHeader() throws IOException {
        byte[] unfinished = recording(3, false);
        byte[] cut = Arrays.copyOf(unfinished, unfinished.length - 5);
        try (H264FileReader reader = read(cut)) {
            assertEquals(cut.length, reader.endOffset);
        }
        // A trailer that claims more frames than the data can hold is not taken as one.
        byte[] tooMany = recording(1, true);
        tooMany[tooMany.length - 17 + 3] = 9;
        try (H264FileReader reader = read(tooMany)) {
            assertEquals(tooMany.length, reader.endOffset);
        }
        assertThrows(EOFException.class, () -> read(Arrays.copyOf(unfinished, 20)));
        byte[] version2 = recording(1, true);
        version2[7] = 2;
        assertThrows(IOException.class, () -> read(version2));
        byte[] notOurs = recording(1, true);
        notOurs[0] = 'X';
        assertThrows(IOException.class, () -> read(notOurs));
    }
}

package app.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The raw file as VideoTrackWriter (still in pending/) writes it: header on configure, one record
 * per frame (pts, flags, size, payload), and on finish the count, last pts and "UXEND".
 */
public class H264FileReaderTest {

    private static byte[] recording(int version, int frames, boolean trailer) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(RecordingFileWriter.HEADER);
        out.writeShort(version);
        out.writeInt(320);
        out.writeInt(640);
        out.writeInt(10);
        out.writeInt(1000000);
        out.writeInt(3);
        out.write(new byte[] {0, 0, 1});
        out.writeInt(0);
        for (int i = 0; i < frames; i++) {
            out.writeLong(i * 100_000L);
            out.writeInt(i == 0 ? 1 : 0);
            out.writeInt(20);
            out.write(new byte[20]);
        }
        if (trailer) {
            out.writeInt(frames);
            out.writeLong((frames - 1) * 100_000L);
            out.write(RecordingFileWriter.FOOTER);
        }
        return bytes.toByteArray();
    }

    private static H264FileReader read(byte[] content) throws IOException {
        File file = File.createTempFile("rec", ".h264");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        return new H264FileReader(file);
    }

    @Test
    public void readsTheHeaderAndBoundsTheFramesByTheTrailer() throws IOException {
        byte[] content = recording(1, 3, true);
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
        byte[] unfinished = recording(1, 3, false);
        byte[] cut = Arrays.copyOf(unfinished, unfinished.length - 5);
        try (H264FileReader reader = read(cut)) {
            assertEquals(cut.length, reader.endOffset);
        }
        // A trailer that claims more frames than the data can hold is not taken as one.
        byte[] tooMany = recording(1, 1, true);
        tooMany[tooMany.length - 17 + 3] = 9;
        try (H264FileReader reader = read(tooMany)) {
            assertEquals(tooMany.length, reader.endOffset);
        }
        assertThrows(EOFException.class, () -> read(Arrays.copyOf(unfinished, 20)));
        assertThrows(IOException.class, () -> read(recording(2, 1, true)));
        byte[] notOurs = recording(1, 1, true);
        notOurs[0] = 'X';
        assertThrows(IOException.class, () -> read(notOurs));
    }
}

package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.capture4.FeatureFlags;

/** The software H.264 encoder (backend 3) as ScreenVideoController drives it: release, frames, onTimeout. */
@RunWith(RobolectricTestRunner.class)
public class VideoEncoderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void clearOverrides() {
        FeatureFlags.overrides.clear();
    }

    private VideoEncoder record(long endUs, long... framesMs) {
        EncoderConfig config = new EncoderConfig(32, 16, 10, 100_000, 1, new File(dir.getRoot(), "video.mp4"), false);
        FrameCapturer source = new FrameCapturer(32, 16);
        VideoEncoder encoder = new VideoEncoder(config, source, new EncodingTelemetry());
        encoder.release();
        for (long ms : framesMs) {
            Bitmap bitmap = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (int) ms);
            encoder.configure2(source.createFrame(bitmap, 5L, ms * 1_000_000L, 0L, ms, null));
        }
        encoder.onTimeout(endUs);
        return encoder;
    }

    /** The box of type at the top level of [start, end), or fails. */
    static int box(ByteBuffer mp4, int start, int end, String type) {
        for (int at = start; at < end; ) {
            long size = mp4.getInt(at) & 0xffffffffL;
            if (size == 1) {
                size = mp4.getLong(at + 8);
            }
            if (new String(mp4.array(), at + 4, 4, StandardCharsets.US_ASCII).equals(type)) {
                return at;
            }
            at += (int) size;
        }
        throw new AssertionError("no " + type);
    }

    static int path(ByteBuffer mp4, String... types) {
        int at = -8;
        int end = mp4.limit();
        for (String type : types) {
            at = box(mp4, at + 8, end, type);
            end = at + mp4.getInt(at);
        }
        return at;
    }

    @Test
    public void theFreezeFrameMp4HoldsEachFrameUntilTheNextAndTheLastUntilTheEnd() throws IOException {
        record(1_500_000L, 0L, 600L, 1200L);
        ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(new File(dir.getRoot(), "video.mp4").toPath()));
        // ftyp, wide, mdat (64-bit size) and moov follow each other to the end of the file.
        int mdat = box(mp4, 0, mp4.limit(), "mdat");
        int moov = box(mp4, 0, mp4.limit(), "moov");
        assertEquals(moov, mdat + mp4.getLong(mdat + 8));
        assertEquals(mp4.limit(), moov + mp4.getInt(moov));
        assertEquals(1500, mp4.getInt(path(mp4, "moov", "mvhd") + 24));
        int stbl = path(mp4, "moov", "trak", "mdia", "minf", "stbl");
        int end = stbl + mp4.getInt(stbl);
        int stsz = box(mp4, stbl + 8, end, "stsz");
        assertEquals(3, mp4.getInt(stsz + 16));
        int first = mp4.getInt(stsz + 20);
        int second = mp4.getInt(stsz + 24);
        assertEquals(moov - mdat - 16, first + second + mp4.getInt(stsz + 28));
        // Durations 600, 600, 300; a chunk closes once it holds a second: chunks of 2 and 1 samples.
        int stts = box(mp4, stbl + 8, end, "stts");
        assertEquals(2, mp4.getInt(stts + 12));
        assertEquals(2, mp4.getInt(stts + 16));
        assertEquals(600, mp4.getInt(stts + 20));
        assertEquals(1, mp4.getInt(stts + 24));
        assertEquals(300, mp4.getInt(stts + 28));
        int stsc = box(mp4, stbl + 8, end, "stsc");
        assertEquals(2, mp4.getInt(stsc + 12));
        assertEquals(2, mp4.getInt(stsc + 20));
        assertEquals(2, mp4.getInt(stsc + 28));
        assertEquals(1, mp4.getInt(stsc + 32));
        int co64 = box(mp4, stbl + 8, end, "co64");
        assertEquals(2, mp4.getInt(co64 + 12));
        assertEquals(mdat + 16, mp4.getLong(co64 + 16));
        assertEquals(mdat + 16 + first + second, mp4.getLong(co64 + 24));
        // The first picture is the key picture, the next two predict from it: stss lists sample 1.
        int stss = box(mp4, stbl + 8, end, "stss");
        assertEquals(1, mp4.getInt(stss + 12));
        assertEquals(1, mp4.getInt(stss + 16));
    }

    @Test
    public void crashSafeModeWritesTheRawFileThatTheRemuxTurnsIntoAnMp4() throws IOException {
        FeatureFlags.overrides.put("crash_safe_video", true);
        record(1_000_000L, 0L, 400L);
        File raw = new File(dir.getRoot(), "recording.h264");
        long payload;
        try (H264FileReader reader = new H264FileReader(raw)) {
            assertEquals(32, reader.header.width);
            assertEquals(16, reader.header.height);
            assertEquals(10, reader.header.frameRate);
            assertTrue(reader.header.csd0.length > 0 && reader.header.csd1.length > 0);
            assertEquals(raw.length() - 17, reader.endOffset);
            assertEquals(0L, reader.file.readLong());
            assertEquals(1, reader.file.readInt());
            int size = reader.file.readInt();
            reader.file.skipBytes(size);
            assertEquals(400_000L, reader.file.readLong());
            // The second picture predicts from the first: it is not marked a key frame.
            assertEquals(0, reader.file.readInt());
            payload = size + reader.file.readInt();
        }
        File mp4 = new File(dir.getRoot(), "out/video.mp4");
        assertEquals(mp4, AppLifecycleEvent.muxToFile(raw, mp4));
        // Robolectric's muxer writes the samples as they come.
        assertEquals(payload, mp4.length());
    }

    @Test
    public void noFramesLeavesNoFileAndARawFileWithoutFramesNoMp4() throws IOException {
        record(1_000_000L);
        assertFalse(new File(dir.getRoot(), "video.mp4").exists());
        VideoTrackWriter writer = new VideoTrackWriter(dir.newFile("empty.h264"), 32, 16, 10);
        writer.configure(android.media.MediaFormat.createVideoFormat("video/avc", 32, 16));
        writer.finish();
        File mp4 = new File(dir.getRoot(), "empty.mp4");
        assertNull(AppLifecycleEvent.muxToFile(writer.file, mp4));
        assertFalse(mp4.exists());
    }
}

/*
 * Writes encoded video frames into one file through a RecordingFileWriter. configure writes the
 * header once from the format's csd-0 and csd-1 buffers. writeFrame appends frame records only
 * after that header exists, and finish writes a trailer, syncs and closes. Every write
 * synchronizes on the writer object, which also holds the shared header flag, frame count, last
 * timestamp, reusable buffer and closed flag. Callers must go configure, then frames, then finish;
 * close falls back to the writer's own close when finish has not completed.
 */
package app.session;

import android.media.MediaFormat;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.logging.ExceptionLogMessage;

public final class VideoTrackWriter implements VideoSink {
    public boolean finished = false;
    public final File file;
    public final RecordingFileWriter fileWriter;

    public VideoTrackWriter(File file, int width, int height, int frameRate) throws IOException {
        this.file = file;
        File parent = file.getParentFile();
        // Missing parent directories are created before RecordingFileWriter opens the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        this.fileWriter = new RecordingFileWriter(file, width, height, frameRate);
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void finish() throws IOException {
        // finished makes a second finish on this object a no-op. The writer's closed flag guards
        // again inside the lock.
        if (finished) {
            return;
        }
        RecordingFileWriter writer = this.fileWriter;
        synchronized (writer) {
            if (!writer.closed) {
                // The trailer is the frame count, the last timestamp and then FOOTER. It is
                // written only when a header exists, so a file that was never configured gets no
                // trailer.
                if (writer.headerWritten) {
                    writer.output.writeInt(writer.frameCount);
                    writer.output.writeLong(writer.lastTimestamp);
                    writer.output.write(RecordingFileWriter.FOOTER);
                }
                writer.closed = true;
                writer.frameBuffer = null;
                // The descriptor is synced before close. An IOException here propagates and leaves
                // finished false, while closed is already true, so a retry only sets finished.
                writer.output.getFD().sync();
                writer.output.close();
            }
        }
        finished = true;
    }

    @Override
    public void close() {
        // close does nothing after a successful finish. Otherwise errors from the writer's own
        // close are logged as warnings and not thrown.
        if (!finished) {
            try {
                fileWriter.close();
            } catch (Exception e) {
                Verbose.debugW(new ExceptionLogMessage(12, e), Verbose.LogTag.SCREEN_RECORDING);
            }
        }
    }

    @Override
    public void writeFrame(long pts, ByteBuffer data, int flags) throws IOException {
        RecordingFileWriter writer = this.fileWriter;
        synchronized (writer) {
            if (writer.headerWritten) {
                // An empty buffer writes nothing and is not counted as a frame.
                if (!data.hasRemaining()) {
                    return;
                }
                int remaining = data.remaining();
                byte[] buffer = writer.frameBuffer;
                // Grow the reusable buffer to the next power of two, at least 64 KiB.
                if (buffer == null || buffer.length < remaining) {
                    // Example: 100000 bytes gives highestOneBit(99999) = 65536, shifted to 131072.
                    // A 1-byte frame gives 0, raised to the 65536 floor.
                    writer.frameBuffer = new byte[Math.max(65536, Integer.highestOneBit(remaining - 1) << 1)];
                }
                // slice copies from the buffer's current position without moving the caller's
                // position.
                data.slice().get(writer.frameBuffer, 0, remaining);
                // Each frame record is the timestamp, the flags, the payload length and then the
                // payload. The count and last timestamp are updated for the trailer.
                writer.output.writeLong(pts);
                writer.output.writeInt(flags);
                writer.output.writeInt(remaining);
                writer.output.write(writer.frameBuffer, 0, remaining);
                writer.frameCount++;
                writer.lastTimestamp = pts;
                return;
            }
            // Frames that arrive before configure has written the header are dropped with a
            // warning.
            Verbose.debugW(new DiagnosticMessage(9), Verbose.LogTag.SCREEN_RECORDING);
        }
    }

    @Override
    public void configure(MediaFormat format) throws IOException {
        ByteBuffer sps = format.getByteBuffer("csd-0");
        ByteBuffer pps = format.getByteBuffer("csd-1");
        // A missing csd buffer is written as a zero-length block, so the header layout stays
        // fixed.
        byte[] spsBytes = (sps == null) ? new byte[0] : copyBuffer(sps);
        byte[] ppsBytes = (pps == null) ? new byte[0] : copyBuffer(pps);
        RecordingFileWriter writer = this.fileWriter;
        synchronized (writer) {
            // Only the first configure writes a header; later formats are ignored.
            if (!writer.headerWritten) {
                writer.output.write(RecordingFileWriter.HEADER);
                // After HEADER come the short 1, then width, height, frame rate and the int
                // 1000000, then each csd block as a length followed by its bytes.
                writer.output.writeShort(1);
                writer.output.writeInt(writer.width);
                writer.output.writeInt(writer.height);
                writer.output.writeInt(writer.frameRate);
                writer.output.writeInt(1000000);
                writer.output.writeInt(spsBytes.length);
                writer.output.write(spsBytes);
                writer.output.writeInt(ppsBytes.length);
                writer.output.write(ppsBytes);
                writer.headerWritten = true;
            }
        }
    }

    private static byte[] copyBuffer(ByteBuffer buffer) {
        // duplicate reads the bytes without changing the source buffer's position, so the codec's
        // buffer stays as it was.
        ByteBuffer copy = buffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return bytes;
    }
}

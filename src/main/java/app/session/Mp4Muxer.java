/*
 * Writes encoded samples for one track into an MPEG-4 file through MediaMuxer, with all
 * state-changing calls serialized by one ReentrantLock. Callers run configure first, which adds
 * the track and starts the muxer, then writeFrame for each sample, then finish and close. The
 * started and stopped flags enforce this order and make a repeated finish a no-op. They also let
 * close stop a muxer that finish never reached.
 */
package app.session;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thread-safe MediaMuxer wrapper for MP4 output.
 */
public final class Mp4Muxer implements VideoSink {

    public final File outputFile;
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Stays -1 until configure stores the index of the track it adds.
     */
    public int trackIndex = -1;
    public boolean started = false;
    public boolean stopped = false;
    public MediaMuxer muxer;

    public Mp4Muxer(File outputFile) throws IOException {
        this.outputFile = outputFile;
        // Creates any missing parent directories first. The mkdirs result is not checked, so a
        // failure only shows when MediaMuxer opens the path and throws IOException.
        File dir = outputFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.muxer = new MediaMuxer(outputFile.getAbsolutePath(),
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    public final File getFile() {
        return outputFile;
    }

    @Override
    public final void finish() {
        lock.lock();
        try {
            // A second finish returns at once. Calling finish on a muxer that never started still
            // marks it stopped.
            if (stopped) return;
            MediaMuxer m = this.muxer;
            if (m != null && started) {
                try {
                    // If stop throws, started is cleared, but stopped stays false and the
                    // exception propagates to the caller.
                    m.stop();
                } finally {
                    started = false;
                }
            }
            stopped = true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void close() {
        lock.lock();
        try {
            MediaMuxer m = this.muxer;
            if (m != null) {
                // Only a muxer that started and was not finished gets stopped here. Stop and
                // release failures are logged rather than thrown, and the muxer reference is
                // dropped, so close can be called again.
                if (started && !stopped) {
                    try {
                        m.stop();
                    } catch (Exception e) {
                        Verbose.debugW(
                                new EncoderErrorMessage(8, e),
                                Verbose.LogTag.SCREEN_RECORDING
                        );
                    } finally {
                        started = false;
                    }
                }
                try {
                    muxer.release();
                } catch (Exception e) {
                    Verbose.debugW(
                            new EncoderErrorMessage(9, e),
                            Verbose.LogTag.SCREEN_RECORDING
                    );
                }
                muxer = null;
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void writeFrame(long presentationTimeUs, ByteBuffer buffer, int flags) {
        lock.lock();
        try {
            // After finish or close, started is false, so a late write throws here instead of
            // reaching the null-muxer log below.
            if (!started) {
                throw new IllegalStateException("Cannot write sample before muxer is started");
            }
            MediaMuxer m = this.muxer;
            if (m == null) {
                Verbose.debugW(new DiagnosticMessage(24), Verbose.LogTag.SCREEN_RECORDING);
                return;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The sample runs from the buffer's position to its limit, so callers must set
            // position and limit around exactly one encoded frame.
            info.set(buffer.position(), buffer.remaining(), presentationTimeUs, flags);
            muxer.writeSampleData(trackIndex, buffer, info);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void configure(MediaFormat format) {
        lock.lock();
        try {
            // Only one format is accepted: once the muxer has started, any further configure
            // throws.
            if (started) {
                throw new IllegalStateException("Output format changed after muxer already started");
            }
            MediaMuxer m = this.muxer;
            if (m == null) {
                Verbose.debugW(new DiagnosticMessage(25), Verbose.LogTag.SCREEN_RECORDING);
                return;
            }
            trackIndex = muxer.addTrack(format);
            muxer.start();
            started = true;
        } finally {
            lock.unlock();
        }
    }
}

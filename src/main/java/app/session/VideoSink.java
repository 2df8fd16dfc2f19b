package app.session;

import android.media.MediaFormat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Output for encoded video written to a file. Every method except getFile may throw IOException.
 */
public interface VideoSink extends Closeable {
    void configure(MediaFormat format) throws IOException;

    void finish() throws IOException;

    File getFile();

    void writeFrame(long writeTimeUs, ByteBuffer data, int bytes) throws IOException;
}

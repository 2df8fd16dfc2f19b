package app.session;

import java.nio.channels.FileChannel;

/**
 * The file channel an MP4 is written through: Mp4Writer writes the header, mdat and moov, and each
 * Mp4TrackWriter its chunks.
 */
public final class OutputChannel {
    public final FileChannel channel;

    public OutputChannel(FileChannel channel) {
        this.channel = channel;
    }
}

package app.session;

import uxcam.playback.TimedQueue;

/**
 * ColorConverterTable's 4:2:2 to YUV420J converter (depth 2 for 10-bit samples, 0 for 8-bit). The
 * recorder only converts RGB to YUV420J, so this pair is never converted.
 */
public final class ConverterOption implements FrameConverter {
    public final int depth;

    public ConverterOption(int depth) {
        this.depth = depth;
    }

    @Override
    public final void convert(TimedQueue source, TimedQueue destination) {
        throw new UnsupportedOperationException("Colour conversion from 4:2:2 (depth " + this.depth + ") is not supported");
    }
}

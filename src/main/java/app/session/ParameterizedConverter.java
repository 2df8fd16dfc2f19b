package app.session;

import uxcam.playback.TimedQueue;

/**
 * ColorConverterTable's converters between the 4:2:2 and 4:4:4 formats (depth 2 for 10-bit
 * samples, 0 for 8-bit), by target. The recorder only converts RGB to YUV420J, so none of these
 * pairs is ever converted.
 */
public final class ParameterizedConverter implements FrameConverter {
    public final int depth;
    public final int target;

    public ParameterizedConverter(int depth, int target) {
        this.depth = depth;
        this.target = target;
    }

    @Override
    public final void convert(TimedQueue source, TimedQueue destination) {
        throw new UnsupportedOperationException("Colour conversion " + this.depth + "/" + this.target + " is not supported");
    }
}

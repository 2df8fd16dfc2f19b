package app.codec;

import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import uxcam.playback.TimedQueue;

/**
 * The software H.264 encoder behind VideoEncoder: JCodec's H264Encoder (Baseline, CAVLC), an IDR
 * picture with SPS and PPS every key interval and P pictures between. The input is a YUV420J
 * picture: head is the width, size the height, elements the Y, U and V planes, samples 0..255.
 */
public final class ActivityRecord {
    public final int kind;
    public final H264Encoder encoder = H264Encoder.createH264Encoder();
    /** Whether the last picture was encoded as a key (IDR) picture. */
    public boolean keyFrame;

    public ActivityRecord(int kind) {
        this.kind = kind;
    }

    /**
     * Writes the access unit as NAL units with 4-byte start codes into out, which the callers clear
     * first, and returns a buffer over what was written.
     */
    public final ByteBuffer encode(TimedQueue picture, ByteBuffer out) {
        int[][] planes = (int[][]) picture.elements;
        byte[][] samples = new byte[3][];
        for (int c = 0; c < 3; c++) {
            samples[c] = new byte[planes[c].length];
            for (int i = 0; i < samples[c].length; i++) {
                // JCodec keeps samples signed, centred on 0.
                samples[c][i] = (byte) (planes[c][i] - 128);
            }
        }
        VideoEncoder.EncodedFrame frame = encoder.encodeFrame(
                Picture.createPicture(picture.head, picture.size, samples, ColorSpace.YUV420J), out);
        this.keyFrame = frame.isKeyFrame();
        return frame.getData();
    }
}

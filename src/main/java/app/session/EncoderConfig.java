package app.session;

import java.io.File;

/**
 * What a session's video encoder works with: the frame size, frame rate, bit rate and I-frame
 * interval (seconds), the output file, and whether the finished video is encrypted before upload.
 */
public final class EncoderConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;
    public final int iFrameInterval;
    public final File outputFile;
    public final boolean encrypt;

    public EncoderConfig(int width, int height, int frameRate, int bitRate, int iFrameInterval, File outputFile, boolean encrypt) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.iFrameInterval = iFrameInterval;
        this.outputFile = outputFile;
        this.encrypt = encrypt;
    }

    @Override
    public final String toString() {
        return "EncoderConfig(" + this.width + "x" + this.height + "@" + this.frameRate + "fps, bitRate=" + this.bitRate
                + ", iFrameInterval=" + this.iFrameInterval + "s, outputFile=" + this.outputFile + ", encrypt=" + this.encrypt + ')';
    }
}

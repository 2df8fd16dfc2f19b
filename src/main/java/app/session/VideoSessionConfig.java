/*
 * Immutable video encoder settings whose constructor rejects out-of-range values with
 * IllegalArgumentException. The codec is fixed to video/avc, so it is not stored, yet it still
 * feeds hashCode and toString.
 */
package app.session;

import checks.Checks;

import text.StringUtils;

public final class VideoSessionConfig {
    public final int bitrate;
    public final int encoderBackend;
    public final int height;
    public final int iFrameIntervalSec;
    public final EncoderOptions options;
    public final int profile;
    /**
     * Holds the frame rate, as the constructor's error text and the fps label in toString show.
     */
    public final double sequence;
    public final int videoQuality;
    public final int width;

    /**
     * Parameter order is quality, frame rate, profile, width, height, bitrate, I-frame interval,
     * backend, options; profile and options get no checks.
     */
    public VideoSessionConfig(int i, double d, int i2, int i3, int i4, int i5, int i6, int i7, EncoderOptions encoderOptions) {
        // The backend check runs before any field is set and before any range check.
        Checks.requireValid(i7, "encoderBackend");
        this.videoQuality = i;
        this.sequence = d;
        this.profile = i2;
        this.width = i3;
        this.height = i4;
        this.bitrate = i5;
        this.iFrameIntervalSec = i6;
        this.encoderBackend = i7;
        this.options = encoderOptions;
        // Quality must be 1 to 5 inclusive; 0 or 6 throws.
        if (!(1 <= i && i < 6)) {
            throw new IllegalArgumentException(Checks.withValue(i, "videoQuality must be between 1 and 5, got ").toString());
        }
        // Written as !(d > 0.0) so that NaN, for which every comparison is false, is rejected too;
        // positive infinity passes.
        if (!(d > 0.0d)) {
            throw new IllegalArgumentException(("frameRate must be positive, got " + d).toString());
        }
        if (!(i3 > 0)) {
            throw new IllegalArgumentException(Checks.withValue(i3, "width must be positive, got ").toString());
        }
        if (!(i4 > 0)) {
            throw new IllegalArgumentException(Checks.withValue(i4, "height must be positive, got ").toString());
        }
        if (!(i5 > 0)) {
            throw new IllegalArgumentException(Checks.withValue(i5, "bitrate must be positive, got ").toString());
        }
        if (!(i6 > 0)) {
            throw new IllegalArgumentException(Checks.withValue(i6, "iFrameIntervalSec must be positive, got ").toString());
        }
        String mime = "video/avc";
        if (StringUtils.isBlank(mime)) {
            throw new IllegalArgumentException("mime must not be blank");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSessionConfig)) {
            return false;
        }
        VideoSessionConfig videoSessionConfig = (VideoSessionConfig) obj;
        // options is compared by reference, so two configs are equal only when they share one
        // EncoderOptions instance; Double.compare keeps the frame-rate comparison consistent with
        // Double.hashCode.
        if (this.videoQuality != videoSessionConfig.videoQuality || Double.compare(this.sequence, videoSessionConfig.sequence) != 0 || this.profile != videoSessionConfig.profile || this.width != videoSessionConfig.width || this.height != videoSessionConfig.height || this.bitrate != videoSessionConfig.bitrate || this.iFrameIntervalSec != videoSessionConfig.iFrameIntervalSec || this.encoderBackend != videoSessionConfig.encoderBackend || this.options != videoSessionConfig.options) {
            return false;
        }
        return true;
    }

    /**
     * Folds quality, frame rate, profile, width, height, bitrate and interval through
     * Sdk.hashInts, then adds the codec constant, backend and options with multiplier 31.
     */
    @Override
    public final int hashCode() {
        // 1331836730 is the hash of the fixed "video/avc" codec
        return this.options.hashCode() + (31 * (Integer.hashCode(this.encoderBackend) + (31 * (Sdk.hashInts(this.iFrameIntervalSec,
                Sdk.hashInts(this.bitrate, Sdk.hashInts(this.height, Sdk.hashInts(this.width,
                Sdk.hashInts(this.profile, (Double.hashCode(this.sequence) + (Integer.hashCode(this.videoQuality) * 31)) * 31)))))
                + 1331836730))));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoSessionConfig(quality=");
        // Bitrate is shown in kbps by integer division: 2500000 prints 2500kbps and 999 prints
        // 0kbps.
        sb.append(this.videoQuality).append(", fps=").append(this.sequence).append(", resolution=").append(this.width).append("x").append(this.height).append(", bitrate=").append(this.bitrate / 1000).append("kbps, iFrame=").append(this.iFrameIntervalSec).append("s, codec=video/avc, backend=");
        sb.append(SessionCodes.sourceName(this.encoderBackend)).append(')');
        return sb.toString();
    }
}

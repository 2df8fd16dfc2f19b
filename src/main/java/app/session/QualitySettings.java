/*
 * Immutable group of four recording quality numbers (fps, scaleFactor, bitsPerPixelPerFrame,
 * iFrameIntervalSec) with value-based equals, hashCode and toString.
 */
package app.session;

import dispatch.HashBuilder;

public final class QualitySettings {
    public final double fps;
    public final double scaleFactor;
    public final double bitsPerPixelPerFrame;
    public final int iFrameIntervalSec;

    /**
     * There are no range checks: any double, including NaN or a negative, is stored as given.
     */
    public QualitySettings(double fps, double scaleFactor, double bitsPerPixelPerFrame, int iFrameIntervalSec) {
        this.fps = fps;
        this.scaleFactor = scaleFactor;
        this.bitsPerPixelPerFrame = bitsPerPixelPerFrame;
        this.iFrameIntervalSec = iFrameIntervalSec;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualitySettings)) {
            return false;
        }
        QualitySettings qualitySettings = (QualitySettings) obj;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, so equals agrees with
        // Double.hashCode.
        return Double.compare(this.fps, qualitySettings.fps) == 0 && Double.compare(this.scaleFactor, qualitySettings.scaleFactor) == 0 && Double.compare(this.bitsPerPixelPerFrame, qualitySettings.bitsPerPixelPerFrame) == 0 && this.iFrameIntervalSec == qualitySettings.iFrameIntervalSec;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is ((h(fps)·31 + h(scaleFactor))·31 + h(bitsPerPixelPerFrame))·31 +
        // iFrameIntervalSec, so field order matters; Integer.hashCode of an int is the int itself.
        return Integer.hashCode(this.iFrameIntervalSec) + ((Double.hashCode(this.bitsPerPixelPerFrame) + ((Double.hashCode(this.scaleFactor) + (Double.hashCode(this.fps) * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("QualitySettings(fps=");
        sb.append(this.fps);
        sb.append(", scaleFactor=");
        sb.append(this.scaleFactor);
        sb.append(", bitsPerPixelPerFrame=");
        sb.append(this.bitsPerPixelPerFrame);
        sb.append(", iFrameIntervalSec=");
        return HashBuilder.appendIntChar(sb, this.iFrameIntervalSec, ')');
    }
}

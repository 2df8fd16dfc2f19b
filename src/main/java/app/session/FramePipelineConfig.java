/*
 * Settings for the frame capture pipeline. Only maxAgeMs, width, height and frameRate vary between
 * instances. Queue size 3, wait budget 40 ms, scale 75 percent, RGB_565 format, both flags true
 * and the 1000 ms and 500 ms shutdown timeouts are fixed. They appear only in hashCode and
 * toString.
 */
package app.session;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class FramePipelineConfig {

    public final long maxAgeMs;
    public final int width;
    public final int height;
    public final int frameRate;

    /**
     * Argument order is width, height, frameRate, then maxAgeMs, which differs from the field
     * order.
     */
    public FramePipelineConfig(int i, int i2, int i3, long j) {
        Bitmap.Config rgb565 = Bitmap.Config.RGB_565;
        Intrinsics.checkNotNullParameter(rgb565, "bufferFormat");
        this.maxAgeMs = j;
        this.width = i;
        this.height = i2;
        this.frameRate = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FramePipelineConfig)) {
            return false;
        }
        FramePipelineConfig framePipelineConfig = (FramePipelineConfig) obj;
        framePipelineConfig.getClass();
        // The fixed settings are the same for every instance, so comparing the four variable
        // fields is enough for equality.
        return this.maxAgeMs == framePipelineConfig.maxAgeMs && this.width == framePipelineConfig.width && this.height == framePipelineConfig.height && this.frameRate == framePipelineConfig.frameRate;
    }

    @Override
    public final int hashCode() {
        // The fixed values are folded into the hash in the same order as toString lists them. They
        // add the same amount to every instance, so the hash changes only with the four variable
        // fields and stays consistent with equals.
        return Long.hashCode(500L) + AnalyticsLogger.hashLong(1000L, AnalyticsLogger.hashBoolean(AnalyticsLogger.hashBoolean(AnalyticsLogger.hashInt(this.frameRate, AnalyticsLogger.hashInt(this.height, AnalyticsLogger.hashInt(this.width, (Bitmap.Config.RGB_565.hashCode() + AnalyticsLogger.hashInt(75, AnalyticsLogger.hashLong(40L, AnalyticsLogger.hashLong(this.maxAgeMs, Integer.hashCode(3) * 31)))) * 31))), true), true));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FramePipelineConfig(maxQueueSize=3, maxAgeMs=");
        sb.append(this.maxAgeMs);
        sb.append(", contextWaitBudgetMs=40, bufferScalePercent=75, bufferFormat=");
        sb.append(Bitmap.Config.RGB_565);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", frameRate=");
        return io.flutter.view.e_2.g(this.frameRate, ", enableInPlaceOcclusion=true, enableBlackFramesOnPause=true, shutdownDrainTimeoutMs=1000, shutdownCaptureTimeoutMs=500)", sb);
    }
}

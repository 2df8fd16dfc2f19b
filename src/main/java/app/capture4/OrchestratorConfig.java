/*
 * Settings for capture orchestration. They cover timeouts for capture and fallback, the fallback
 * size cap, a pool byte budget, and switches for occlusion processing, scroll delta compensation
 * and velocity gating. They also set overlay capture time limits. The no-argument constructor
 * supplies every default, and enableFallback is always true because no constructor takes it.
 * copy$default rebuilds a config that changes only the pool size, the occlusion switch or the
 * scroll compensation switch. equals, hashCode and toString cover all fourteen fields.
 */
package app.capture4;

import app.runner.ResultFactory;
import dispatch.HashBuilder;
import support.LazyFactory;
import files.FileNames;

public final class OrchestratorConfig {
    /**
     * Defaults to 5000 in the no-argument constructor.
     */
    public final long captureTimeoutMs;
    /**
     * Defaults to 3000.
     */
    public final long fallbackTimeoutMs;
    /**
     * Always true: the constructor sets it and takes no parameter for it. It still takes part in
     * equality and hashing.
     */
    public final boolean enableFallback;
    /**
     * Defaults to 1080, with fallbackMaxHeight defaulting to 1920.
     */
    public final int fallbackMaxWidth;
    public final int fallbackMaxHeight;
    /**
     * Defaults to 104857600, which is 100 × 1024 × 1024 bytes, or 100 MiB.
     */
    public final long maxPoolSizeBytes;
    public final boolean enableOcclusionProcessing;
    public final boolean enableScrollDeltaCompensation;
    /**
     * Defaults to 100.
     */
    public final int maxCompensationPx;
    public final boolean enableVelocityGating;
    /**
     * Defaults to 1.25 px per ms, which is 1250 px per second.
     */
    public final float velocityThresholdPxPerMs;
    /**
     * Defaults to 200.
     */
    public final long gatingTimeoutMs;
    /**
     * Defaults to 750, with overlayPixelCopyTimeoutMs defaulting to 500.
     */
    public final long overlayCaptureBudgetMs;
    public final long overlayPixelCopyTimeoutMs;

    public OrchestratorConfig() {
        // The thirteen values map by position, and there is no slot for enableFallback. The third
        // value, 1080, is fallbackMaxWidth, and the sixth, true, is enableOcclusionProcessing.
        // Inserting a parameter shifts every later default.
        this(5000L, 3000L, 1080, 1920, 104857600L, true, true, 100, true, 1.25f, 200L, 750L, 500L);
    }

    public OrchestratorConfig(long captureTimeoutMs, long fallbackTimeoutMs, int fallbackMaxWidth, int fallbackMaxHeight, long maxPoolSizeBytes, boolean enableOcclusionProcessing, boolean enableScrollDeltaCompensation, int maxCompensationPx, boolean enableVelocityGating, float velocityThresholdPxPerMs, long gatingTimeoutMs, long overlayCaptureBudgetMs, long overlayPixelCopyTimeoutMs) {
        this.captureTimeoutMs = captureTimeoutMs;
        this.fallbackTimeoutMs = fallbackTimeoutMs;
        this.enableFallback = true;
        this.fallbackMaxWidth = fallbackMaxWidth;
        this.fallbackMaxHeight = fallbackMaxHeight;
        this.maxPoolSizeBytes = maxPoolSizeBytes;
        this.enableOcclusionProcessing = enableOcclusionProcessing;
        this.enableScrollDeltaCompensation = enableScrollDeltaCompensation;
        this.maxCompensationPx = maxCompensationPx;
        this.enableVelocityGating = enableVelocityGating;
        this.velocityThresholdPxPerMs = velocityThresholdPxPerMs;
        this.gatingTimeoutMs = gatingTimeoutMs;
        this.overlayCaptureBudgetMs = overlayCaptureBudgetMs;
        this.overlayPixelCopyTimeoutMs = overlayPixelCopyTimeoutMs;
    }

    /**
     * A set mask bit keeps the old value: bit 32 for maxPoolSizeBytes, 64 for
     * enableOcclusionProcessing, 128 for enableScrollDeltaCompensation. With a bit clear, the
     * given argument is used, except for occlusion, which becomes true because no argument is
     * taken for it. For example, mask 64 replaces pool size and scroll compensation and keeps
     * occlusion as it was. Every other field is copied unchanged.
     */
    public static OrchestratorConfig copy$default(OrchestratorConfig orchestratorConfig, long newMaxPoolSizeBytes, boolean newEnableScrollDeltaCompensation, int mask) {
        long captureTimeoutMs = orchestratorConfig.captureTimeoutMs;
        long fallbackTimeoutMs = orchestratorConfig.fallbackTimeoutMs;
        int fallbackMaxWidth = orchestratorConfig.fallbackMaxWidth;
        int fallbackMaxHeight = orchestratorConfig.fallbackMaxHeight;
        long maxPoolSizeBytes = (mask & 32) != 0 ? orchestratorConfig.maxPoolSizeBytes : newMaxPoolSizeBytes;
        boolean enableOcclusionProcessing = (mask & 64) != 0 ? orchestratorConfig.enableOcclusionProcessing : true;
        boolean enableScrollDeltaCompensation = (mask & 128) != 0 ? orchestratorConfig.enableScrollDeltaCompensation : newEnableScrollDeltaCompensation;
        int maxCompensationPx = orchestratorConfig.maxCompensationPx;
        boolean enableVelocityGating = orchestratorConfig.enableVelocityGating;
        float velocityThresholdPxPerMs = orchestratorConfig.velocityThresholdPxPerMs;
        long gatingTimeoutMs = orchestratorConfig.gatingTimeoutMs;
        long overlayCaptureBudgetMs = orchestratorConfig.overlayCaptureBudgetMs;
        long overlayPixelCopyTimeoutMs = orchestratorConfig.overlayPixelCopyTimeoutMs;
        return new OrchestratorConfig(captureTimeoutMs, fallbackTimeoutMs, fallbackMaxWidth, fallbackMaxHeight, maxPoolSizeBytes, enableOcclusionProcessing, enableScrollDeltaCompensation, maxCompensationPx, enableVelocityGating, velocityThresholdPxPerMs, gatingTimeoutMs, overlayCaptureBudgetMs, overlayPixelCopyTimeoutMs);
    }

    public final long getOverlayCaptureBudgetMs() {
        return this.overlayCaptureBudgetMs;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OrchestratorConfig) {
                OrchestratorConfig that = (OrchestratorConfig) other;
                // velocityThresholdPxPerMs compares with Float.compare, so a NaN threshold still
                // equals itself while 0.0f and -0.0f differ.
                if (this.captureTimeoutMs == that.captureTimeoutMs && this.fallbackTimeoutMs == that.fallbackTimeoutMs && this.enableFallback == that.enableFallback && this.fallbackMaxWidth == that.fallbackMaxWidth && this.fallbackMaxHeight == that.fallbackMaxHeight && this.maxPoolSizeBytes == that.maxPoolSizeBytes && this.enableOcclusionProcessing == that.enableOcclusionProcessing && this.enableScrollDeltaCompensation == that.enableScrollDeltaCompensation && this.maxCompensationPx == that.maxCompensationPx && this.enableVelocityGating == that.enableVelocityGating && Float.compare(this.velocityThresholdPxPerMs, that.velocityThresholdPxPerMs) == 0 && this.gatingTimeoutMs == that.gatingTimeoutMs && this.overlayCaptureBudgetMs == that.overlayCaptureBudgetMs && this.overlayPixelCopyTimeoutMs == that.overlayPixelCopyTimeoutMs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Every field, enableFallback included, is combined in declaration order, and the last timeout
     * is added without a further multiply. Configs that are equal therefore hash alike.
     */
    public final int hashCode() {
        int result = Long.hashCode(this.captureTimeoutMs) * 31;
        int result2 = LazyFactory.hashBoolean(ResultFactory.hashLong(this.fallbackTimeoutMs, result), this.enableFallback);
        int result3 = FileNames.hashInt(this.fallbackMaxWidth, result2);
        int result4 = FileNames.hashInt(this.fallbackMaxHeight, result3);
        int result5 = LazyFactory.hashBoolean(LazyFactory.hashBoolean(ResultFactory.hashLong(this.maxPoolSizeBytes, result4), this.enableOcclusionProcessing), this.enableScrollDeltaCompensation);
        int result6 = LazyFactory.hashBoolean(FileNames.hashInt(this.maxCompensationPx, result5), this.enableVelocityGating);
        int result7 = HashBuilder.hashFloat(this.velocityThresholdPxPerMs, result6, 31);
        int result8 = ResultFactory.hashLong(this.gatingTimeoutMs, result7);
        int result9 = ResultFactory.hashLong(this.overlayCaptureBudgetMs, result8);
        return Long.hashCode(this.overlayPixelCopyTimeoutMs) + result9;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OrchestratorConfig(captureTimeoutMs=");
        sb.append(this.captureTimeoutMs);
        sb.append(", fallbackTimeoutMs=");
        sb.append(this.fallbackTimeoutMs);
        sb.append(", enableFallback=");
        sb.append(this.enableFallback);
        sb.append(", fallbackMaxWidth=");
        sb.append(this.fallbackMaxWidth);
        sb.append(", fallbackMaxHeight=");
        sb.append(this.fallbackMaxHeight);
        sb.append(", maxPoolSizeBytes=");
        sb.append(this.maxPoolSizeBytes);
        sb.append(", enableOcclusionProcessing=");
        sb.append(this.enableOcclusionProcessing);
        sb.append(", enableScrollDeltaCompensation=");
        sb.append(this.enableScrollDeltaCompensation);
        sb.append(", maxCompensationPx=");
        sb.append(this.maxCompensationPx);
        sb.append(", enableVelocityGating=");
        sb.append(this.enableVelocityGating);
        sb.append(", velocityThresholdPxPerMs=");
        sb.append(this.velocityThresholdPxPerMs);
        sb.append(", gatingTimeoutMs=");
        sb.append(this.gatingTimeoutMs);
        sb.append(", overlayCaptureBudgetMs=");
        sb.append(this.overlayCaptureBudgetMs);
        sb.append(", overlayPixelCopyTimeoutMs=");
        return HashBuilder.appendAndClose(sb, this.overlayPixelCopyTimeoutMs, ')');
    }
}

/*
 * Immutable occlusion settings in which only the AI text flag and the keyboard overlay config vary
 * per instance; the colour, GPU blur and keyboard overlay switches are fixed field values. The
 * mask argument chooses which passed values are replaced by defaults.
 */
package app.capture4;

import overlay.OverlayAnimationConfig;
import overlay.OverlayAnimationMode;
import kotlin.jvm.internal.Intrinsics;
import support.LazyFactory;

public final class OcclusionConfig {
    public final int occlusionColor = -65536;
    public final boolean enableAITextOcclusion;
    public final boolean useGPUBlur = true;
    public final boolean enableKeyboardOverlay = true;
    public final OverlayAnimationConfig keyboardOverlayConfig;
    /** The configuration with every setting at its default: no AI text, the animated keyboard overlay. */
    public static final OcclusionConfig defaults = new OcclusionConfig(false, null, 0x12);

    public OcclusionConfig(boolean enableAITextOcclusion, OverlayAnimationConfig keyboardOverlayConfig, int mask) {
        // Bit 2 replaces the passed flag with false, and bit 0x10 replaces the passed config with
        // an animated overlay built with 8L and true; mask 0x12 sets both bits, so defaults
        // ignores its false and null arguments.
        enableAITextOcclusion = (mask & 2) != 0 ? false : enableAITextOcclusion;
        OverlayAnimationConfig animationConfig = (mask & 0x10) != 0
                ? new OverlayAnimationConfig(OverlayAnimationMode.ANIMATED, 8L, true)
                : keyboardOverlayConfig;
        this.enableAITextOcclusion = enableAITextOcclusion;
        this.keyboardOverlayConfig = animationConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OcclusionConfig)) return false;
        OcclusionConfig other = (OcclusionConfig) obj;
        // Compares all five fields, using a null-tolerant check for the overlay config.
        return this.occlusionColor == other.occlusionColor
                && this.enableAITextOcclusion == other.enableAITextOcclusion
                && this.useGPUBlur == other.useGPUBlur
                && this.enableKeyboardOverlay == other.enableKeyboardOverlay
                && Intrinsics.areEqual(this.keyboardOverlayConfig, other.keyboardOverlayConfig);
    }

    @Override
    public final int hashCode() {
        // Folds the colour, the AI text flag, GPU blur and the keyboard overlay switch into the
        // hash in declaration order, then adds the overlay config's own hash.
        int h = LazyFactory.combineHash(LazyFactory.combineHash(LazyFactory.combineHash(
                Integer.hashCode(this.occlusionColor) * 31, this.enableAITextOcclusion),
                this.useGPUBlur), this.enableKeyboardOverlay);
        return this.keyboardOverlayConfig.hashCode() + h;
    }

    @Override
    public final String toString() {
        return "OcclusionConfig(occlusionColor=" + this.occlusionColor
                + ", enableAITextOcclusion=" + this.enableAITextOcclusion
                + ", useGPUBlur=" + this.useGPUBlur
                + ", enableKeyboardOverlay=" + this.enableKeyboardOverlay
                + ", keyboardOverlayConfig=" + this.keyboardOverlayConfig + ")";
    }

}

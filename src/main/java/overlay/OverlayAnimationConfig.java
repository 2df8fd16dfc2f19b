package overlay;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keyboard overlay animation: its mode, the delay in milliseconds between overlay updates, and
 * whether the overlay follows the window insets animation (Android 11 and newer).
 */
public final class OverlayAnimationConfig {
    public final OverlayAnimationMode mode;
    public final long frameDelayMs;
    public final boolean followInsets;

    public OverlayAnimationConfig(OverlayAnimationMode mode, long frameDelayMs, boolean followInsets) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        this.frameDelayMs = frameDelayMs;
        this.followInsets = followInsets;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OverlayAnimationConfig)) {
            return false;
        }
        OverlayAnimationConfig that = (OverlayAnimationConfig) other;
        return this.mode == that.mode && this.frameDelayMs == that.frameDelayMs && this.followInsets == that.followInsets;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.followInsets) + ((Long.hashCode(this.frameDelayMs) + (this.mode.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "OverlayAnimationConfig(mode=" + this.mode + ", frameDelayMs=" + this.frameDelayMs + ", followInsets=" + this.followInsets + ")";
    }
}

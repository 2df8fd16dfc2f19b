package app.touch;

import android.graphics.RectF;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * A scrollable that may be showing an overscroll stretch: its bounds on screen, the edges (flags) at
 * which it stretches, and the margin in pixels by which occlusion grows at those edges.
 */
public final class WindowInfo {
    public final RectF bounds;
    public final Set flags;
    public final float scale;

    public WindowInfo(RectF bounds, Set flags, float scale) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        Intrinsics.checkNotNullParameter(flags, "flags");
        this.bounds = bounds;
        this.flags = flags;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowInfo)) {
            return false;
        }
        WindowInfo that = (WindowInfo) other;
        return this.bounds.equals(that.bounds) && this.flags.equals(that.flags) && Float.compare(this.scale, that.scale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.scale) + ((this.flags.hashCode() + (this.bounds.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "WindowInfo(bounds=" + this.bounds + ", flags=" + this.flags + ", scale=" + this.scale + ")";
    }
}

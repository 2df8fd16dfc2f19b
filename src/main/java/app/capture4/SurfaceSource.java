/*
 * Source that wraps a Surface: two sources are equal when they wrap equal surfaces, and the hash
 * and text form come from the surface.
 */
package app.capture4;

import android.view.Surface;

import kotlin.jvm.internal.Intrinsics;

public final class SurfaceSource implements ActivityTracker {
    public final Surface surface;

    public SurfaceSource(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SurfaceSource && Intrinsics.areEqual(this.surface, ((SurfaceSource) obj).surface);
    }

    @Override
    public final int hashCode() {
        // Delegates to the surface, matching equals.
        return this.surface.hashCode();
    }

    @Override
    public final String toString() {
        return "SurfaceSource(surface=" + this.surface + ")";
    }
}

/*
 * Value holder pairing a window's RootData with its Surface and the rect of content on that
 * surface; equality, hash and text cover all three fields.
 */
package app.capture4;

import android.graphics.Rect;
import android.view.Surface;

import kotlin.jvm.internal.Intrinsics;
import app.window.RootData;

public final class CaptureWindow {
    public final RootData rootData;

    public final Surface surface;

    public final Rect surfaceContentRect;

    /**
     * rootData must be non-null; surface and surfaceContentRect may be null.
     */
    public CaptureWindow(RootData rootData, Surface surface, Rect surfaceContentRect) {
        Intrinsics.checkNotNullParameter(rootData, "rootData");
        this.rootData = rootData;
        this.surface = surface;
        this.surfaceContentRect = surfaceContentRect;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaptureWindow)) {
            return false;
        }
        CaptureWindow captureWindow = (CaptureWindow) obj;
        if (!Intrinsics.areEqual(this.rootData, captureWindow.rootData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.surface, captureWindow.surface)) {
            return false;
        }
        // The comparisons are null-safe: two windows with null surfaces and null rects are equal
        // when their rootData is.
        return Intrinsics.areEqual(this.surfaceContentRect, captureWindow.surfaceContentRect);
    }

    @Override
    public final int hashCode() {
        int rootHash = this.rootData.hashCode() * 31;
        Surface surface = this.surface;
        // Each null field adds 0, so with surface and rect both null the hash is
        // rootData.hashCode() * 31 * 31.
        int i = (rootHash + (surface == null ? 0 : surface.hashCode())) * 31;
        Rect rect = this.surfaceContentRect;
        return i + (rect != null ? rect.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CaptureWindow(rootData=" + this.rootData + ", surface=" + this.surface + ", surfaceContentRect=" + this.surfaceContentRect + ")";
    }
}

package webview.inject;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * One sensitive view of a window: the view, whether it was marked by the app (MANUAL) or found by
 * the SDK (AUTO), and whether gestures on it are to be left untracked.
 */
public final class ViewOcclusion {
    public final View view;
    public final MaskSource type;
    public final boolean stopTrackingGestures;

    public ViewOcclusion(View view, MaskSource type, boolean stopTrackingGestures) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(type, "type");
        this.view = view;
        this.type = type;
        this.stopTrackingGestures = stopTrackingGestures;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewOcclusion)) {
            return false;
        }
        ViewOcclusion that = (ViewOcclusion) other;
        return this.view == that.view && this.type == that.type && this.stopTrackingGestures == that.stopTrackingGestures;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.stopTrackingGestures) + ((this.type.hashCode() + (System.identityHashCode(this.view) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ViewOcclusion(view=" + this.view + ", type=" + this.type + ", stopTrackingGestures=" + this.stopTrackingGestures + ")";
    }
}

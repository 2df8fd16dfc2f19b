/*
 * Equality and hash cover the root, layout parameters and surface insets. The root is held as a
 * plain Object, so any root type can be stored.
 */
package app.session;

import android.graphics.Rect;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

/** Snapshot of a window root and its layout parameters. */
public final class RootParamsSnapshot {
    /**
     * Because root is untyped, equality falls to the root's own equals.
     */
    public final Object root;
    public final WindowManager.LayoutParams layoutParams;
    public final Rect surfaceInsets;

    public RootParamsSnapshot(Object root, WindowManager.LayoutParams layoutParams, Rect surfaceInsets) {
        this.root = root;
        this.layoutParams = layoutParams;
        this.surfaceInsets = surfaceInsets;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RootParamsSnapshot)) {
            return false;
        }
        RootParamsSnapshot that = (RootParamsSnapshot) other;
        if (!Intrinsics.areEqual(this.root, that.root)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.layoutParams, that.layoutParams)) {
            return false;
        }
        return Intrinsics.areEqual(this.surfaceInsets, that.surfaceInsets);
    }

    public int hashCode() {
        // hashCode requires a non-null root and layoutParams, though the constructor and equals
        // accept nulls.
        int result = this.root.hashCode();
        result = result * 31 + this.layoutParams.hashCode();
        // Missing insets hash as 0, so a snapshot without insets hashes to (root hash × 31 +
        // params hash) × 31.
        return result * 31 + (this.surfaceInsets == null ? 0 : this.surfaceInsets.hashCode());
    }

    public String toString() {
        return "RootParamsSnapshot(root=" + this.root + ", layoutParams=" + this.layoutParams + ", surfaceInsets=" + this.surfaceInsets + ')';
    }
}

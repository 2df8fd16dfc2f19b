package app.window;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * One shown window root: its root view, its frame on screen and a copy of its window params.
 * Equality covers all three, so two captures of the same window with the same frame and params
 * compare equal.
 */
public final class RootData {
    public final View view;
    public final Rect winFrame;
    public final WindowManager.LayoutParams params;

    public RootData(View view, Rect winFrame, WindowManager.LayoutParams params) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(winFrame, "winFrame");
        Intrinsics.checkNotNullParameter(params, "params");
        this.view = view;
        this.winFrame = winFrame;
        this.params = params;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RootData)) {
            return false;
        }
        RootData that = (RootData) other;
        return Intrinsics.areEqual(this.view, that.view) && Intrinsics.areEqual(this.winFrame, that.winFrame) && Intrinsics.areEqual(this.params, that.params);
    }

    @Override
    public final int hashCode() {
        return this.params.hashCode() + ((this.winFrame.hashCode() + (this.view.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "RootData(view=" + this.view + ", winFrame=" + this.winFrame + ", params=" + this.params + ")";
    }
}

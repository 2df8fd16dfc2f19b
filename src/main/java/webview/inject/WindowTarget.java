package webview.inject;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The window whose sensitive views are asked for, named by its root view.
 */
public final class WindowTarget {
    public final View rootView;

    public WindowTarget(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.rootView = rootView;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof WindowTarget && this.rootView == ((WindowTarget) other).rootView;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.rootView);
    }

    @Override
    public final String toString() {
        return "WindowTarget(rootView=" + this.rootView + ")";
    }
}

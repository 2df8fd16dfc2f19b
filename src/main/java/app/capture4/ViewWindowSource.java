/*
 * Source that wraps a View: equality compares the wrapped views, and hashing and the text form
 * delegate to the view.
 */
package app.capture4;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewWindowSource implements ActivityTracker {
    public final View view;

    public ViewWindowSource(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof ViewWindowSource && Intrinsics.areEqual(this.view, ((ViewWindowSource) obj).view);
    }

    @Override
    public final int hashCode() {
        // Uses the view's hash, so wrapped views that are equal give equal hashes.
        return this.view.hashCode();
    }

    @Override
    public final String toString() {
        return "ViewWindowSource(view=" + this.view + ")";
    }
}

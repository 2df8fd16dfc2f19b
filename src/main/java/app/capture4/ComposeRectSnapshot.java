/*
 * Value record of one window rect: an identifier, the rect in window coordinates, parentX and
 * parentY, whether it sits in a dialog, a weak reference to the view and a list of stretch
 * windows. EMPTY stands for no rect. equals and hashCode cover every field.
 */
package app.capture4;

import android.graphics.RectF;

import java.lang.ref.WeakReference;
import java.util.List;

import dispatch.HashBuilder;
import support.LazyFactory;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeRectSnapshot {
    public final Object identifier;
    public final RectF windowRect;
    public final float parentX;
    public final float parentY;
    public final boolean isDialog;
    public final WeakReference<android.view.View> viewRef;
    public final List<app.touch.WindowInfo> stretchWindows;
    /** No rect: an empty window rect at the origin, over no window, with no view. */
    public static final ComposeRectSnapshot EMPTY = new ComposeRectSnapshot("", new RectF(), 0f, 0f, false, new WeakReference<>(null), java.util.Collections.emptyList());

    /**
     * Only identifier is null-checked. hashCode dereferences windowRect and stretchWindows, so
     * those need to be non-null too, while viewRef may be null.
     */
    public ComposeRectSnapshot(Object identifier, RectF windowRect, float x, float y, boolean isDialog, WeakReference view, List stretchWindows) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.identifier = identifier;
        this.windowRect = windowRect;
        this.parentX = x;
        this.parentY = y;
        this.isDialog = isDialog;
        this.viewRef = view;
        this.stretchWindows = stretchWindows;
    }

    @Override
    public boolean equals(Object other) {
        ComposeRectSnapshot that;
        if (this == other) {
            return true;
        }
        if (other instanceof ComposeRectSnapshot) {
            that = (ComposeRectSnapshot) other;
        } else {
            that = null;
        }
        if (that == null) {
            return false;
        }
        if (!Intrinsics.areEqual(this.identifier, that.identifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.windowRect, that.windowRect)) {
            return false;
        }
        // Float.compare treats 0f and -0f as different and NaN as equal to NaN, which matches
        // Float.hashCode.
        if (Float.compare(this.parentX, that.parentX) != 0) {
            return false;
        }
        if (Float.compare(this.parentY, that.parentY) != 0) {
            return false;
        }
        if (this.isDialog != that.isDialog) {
            return false;
        }
        // WeakReference keeps Object's equals, so two snapshots are equal only when they hold the
        // very same reference object, not merely the same view.
        if (!Intrinsics.areEqual(this.viewRef, that.viewRef)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stretchWindows, that.stretchWindows)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((this.identifier.hashCode() * 31));
        result = ((result + this.windowRect.hashCode()) * 31);
        result = ((result + Float.hashCode(this.parentX)) * 31);
        // LazyFactory.mixBoolean takes the running hash and isDialog and returns the next value,
        // and the view reference's hash is added to that value.
        int mixed = LazyFactory.mixBoolean(((result + Float.hashCode(this.parentY)) * 31), this.isDialog);
        WeakReference weakReference = this.viewRef;
        int viewHash;
        if (weakReference == null) {
            viewHash = 0;
        } else {
            viewHash = weakReference.hashCode();
        }
        mixed = ((mixed + viewHash));
        return ((mixed * 31) + this.stretchWindows.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ComposeRectSnapshot(identifier=");
        sb.append(this.identifier);
        sb.append(", windowRect=");
        sb.append(this.windowRect);
        sb.append(", parentX=");
        sb.append(this.parentX);
        sb.append(", parentY=");
        sb.append(this.parentY);
        sb.append(", isDialog=");
        sb.append(this.isDialog);
        sb.append(", viewRef=");
        sb.append(this.viewRef);
        sb.append(", stretchWindows=");
        return HashBuilder.appendList(sb, this.stretchWindows, ')');
    }
}

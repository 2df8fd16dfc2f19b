/*
 * Value for one occluded view. It holds the view id, its rectangle in window and in screen
 * coordinates, where the mask came from, the view's class name and a list of window infos.
 * Equality and hashing span all six fields, with source compared by reference.
 */
package app.capture4;

import android.graphics.RectF;

import dispatch.HashBuilder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import webview.inject.MaskSource;

public final class OcclusionRectSnapshot {
    public final int viewId;
    public final RectF windowRect;
    public final RectF screenRect;
    public final MaskSource source;
    public final String viewClassName;
    public final List<app.touch.WindowInfo> stretchWindows;

    public OcclusionRectSnapshot(int viewId, RectF windowRect, RectF screenRect, MaskSource source, String viewClassName, List stretchWindows) {
        // Only stretchWindows is null-checked. hashCode calls hashCode on windowRect, screenRect
        // and source, so a snapshot that gets hashed needs those non-null too.
        Intrinsics.checkNotNullParameter(stretchWindows, "stretchWindows");
        this.viewId = viewId;
        this.windowRect = windowRect;
        this.screenRect = screenRect;
        this.source = source;
        this.viewClassName = viewClassName;
        this.stretchWindows = stretchWindows;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OcclusionRectSnapshot)) return false;
        OcclusionRectSnapshot that = (OcclusionRectSnapshot) other;
        // RectF overrides equals to compare its four coordinates, so rectangles at the same place
        // match even when they are different objects.
        if (this.viewId != that.viewId || !Intrinsics.areEqual(this.windowRect, that.windowRect) || !Intrinsics.areEqual(this.screenRect, that.screenRect) || this.source != that.source || !Intrinsics.areEqual(this.viewClassName, that.viewClassName) || !Intrinsics.areEqual(this.stretchWindows, that.stretchWindows)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order, each step multiplied by 31. stretchWindows is
        // added last with no further multiply.
        int result = Integer.hashCode(this.viewId) * 31;
        result = (result + this.windowRect.hashCode()) * 31;
        result = (result + this.screenRect.hashCode()) * 31;
        result = (result + this.source.hashCode()) * 31;
        result = io.flutter.view.e_2.d(result, 31, this.viewClassName);
        return result + this.stretchWindows.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OcclusionRectSnapshot(viewId=");
        sb.append(this.viewId);
        sb.append(", windowRect=");
        sb.append(this.windowRect);
        sb.append(", screenRect=");
        sb.append(this.screenRect);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", viewClassName=");
        sb.append(this.viewClassName);
        sb.append(", stretchWindows=");
        // The window list is appended and the closing parenthesis added, giving the usual
        // OcclusionRectSnapshot(field=value, ...) form.
        return HashBuilder.appendList(sb, this.stretchWindows, ')');
    }
}

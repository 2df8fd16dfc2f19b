/*
 * Value record that follows one rect through several forms: its document rect, its translated,
 * projected and clipped screen rects, and whether it was stretched. equals, hashCode and toString
 * cover all five fields.
 */
package app.capture4;

import android.graphics.RectF;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewProjectedRect {
    public final RectF documentRect;
    public final RectF translatedScreenRect;
    public final RectF projectedScreenRect;
    public final RectF clippedScreenRect;
    public final boolean stretched;

    /**
     * No field is null-checked. equals handles nulls, but hashCode needs documentRect,
     * translatedScreenRect and projectedScreenRect to be non-null.
     */
    public WebViewProjectedRect(RectF documentRect, RectF translatedScreenRect, RectF projectedScreenRect, RectF clippedScreenRect, boolean stretched) {
        this.documentRect = documentRect;
        this.translatedScreenRect = translatedScreenRect;
        this.projectedScreenRect = projectedScreenRect;
        this.clippedScreenRect = clippedScreenRect;
        this.stretched = stretched;
    }

    @Override
    public boolean equals(Object other) {
        WebViewProjectedRect that;
        if (this == other) {
            return true;
        }
        if (other instanceof WebViewProjectedRect) {
            that = (WebViewProjectedRect) other;
        } else {
            that = null;
        }
        if (that == null) {
            return false;
        }
        // RectF equality compares the four coordinates, so equal rects held in different objects
        // still match.
        if (!Intrinsics.areEqual(this.documentRect, that.documentRect)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.translatedScreenRect, that.translatedScreenRect)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.projectedScreenRect, that.projectedScreenRect)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clippedScreenRect, that.clippedScreenRect)) {
            return false;
        }
        if (this.stretched != that.stretched) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((this.documentRect.hashCode() * 31));
        result = ((result + this.translatedScreenRect.hashCode()) * 31);
        result = ((result + this.projectedScreenRect.hashCode()) * 31);
        RectF clipped = this.clippedScreenRect;
        // A null clipped rect contributes 0 to the hash.
        result = ((result + (clipped == null ? 0 : clipped.hashCode())) * 31);
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return (result + Boolean.hashCode(this.stretched));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WebViewProjectedRect(documentRect=");
        sb.append(this.documentRect);
        sb.append(", translatedScreenRect=");
        sb.append(this.translatedScreenRect);
        sb.append(", projectedScreenRect=");
        sb.append(this.projectedScreenRect);
        sb.append(", clippedScreenRect=");
        sb.append(this.clippedScreenRect);
        sb.append(", stretched=");
        return HashBuilder.appendAndClose(sb, this.stretched, ')');
    }
}

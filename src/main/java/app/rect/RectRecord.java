package app.rect;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import app.touch.WindowInfo;

/**
 * Where one WebView was on screen when a frame was sampled: its bounds, its scroll offsets, and
 * the overscroll stretch it showed, if any.
 */
public final class RectRecord {
    public final int webViewId;
    public final Rect bounds;
    public final int scrollX;
    public final int scrollY;
    public final WindowInfo windowInfo;

    public RectRecord(int webViewId, Rect bounds, int scrollX, int scrollY, WindowInfo windowInfo) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        this.webViewId = webViewId;
        this.bounds = bounds;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.windowInfo = windowInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RectRecord)) {
            return false;
        }
        RectRecord that = (RectRecord) other;
        return this.webViewId == that.webViewId && this.bounds.equals(that.bounds) && this.scrollX == that.scrollX
                && this.scrollY == that.scrollY && Intrinsics.areEqual(this.windowInfo, that.windowInfo);
    }

    @Override
    public final int hashCode() {
        int result = ((Integer.hashCode(this.webViewId) * 31 + this.bounds.hashCode()) * 31 + this.scrollX) * 31 + this.scrollY;
        return result * 31 + (this.windowInfo == null ? 0 : this.windowInfo.hashCode());
    }

    @Override
    public final String toString() {
        return "RectRecord(webViewId=" + this.webViewId + ", bounds=" + this.bounds + ", scrollX=" + this.scrollX + ", scrollY=" + this.scrollY + ", windowInfo=" + this.windowInfo + ")";
    }
}

package masking;

import android.graphics.Rect;

/**
 * The screen rect of a registered sensitive view, and whether it is to stay visible.
 */
public final class MaskRect {
    public final Rect rect;
    public final boolean shouldShow;

    public MaskRect(Rect rect, boolean shouldShow) {
        this.rect = rect;
        this.shouldShow = shouldShow;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof MaskRect && this.rect.equals(((MaskRect) other).rect) && this.shouldShow == ((MaskRect) other).shouldShow;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.shouldShow) + (this.rect.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MaskRect(rect=" + this.rect + ", shouldShow=" + this.shouldShow + ")";
    }
}

package compat;

import android.graphics.Rect;
import android.view.PixelCopy;

/**
 * PixelCopy.Request.Builder calls kept apart so that the classes calling them load below API 34.
 */
public final class BuilderHelper {
    private BuilderHelper() {
    }

    public static PixelCopy.Request.Builder applySourceRect(PixelCopy.Request.Builder builder, Rect sourceRect) {
        return builder.setSourceRect(sourceRect);
    }
}

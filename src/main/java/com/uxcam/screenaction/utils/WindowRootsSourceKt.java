/*
 * Small helpers for window-root snapshots. One duplicates WindowManager params into a fresh
 * object, and the other computes a view's bounds in screen coordinates.
 */
package com.uxcam.screenaction.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class WindowRootsSourceKt {
    static final WindowManager.LayoutParams copy(WindowManager.LayoutParams layoutParams) {
        // copyFrom fills the new object, so the caller gets an independent copy rather than the
        // live params.
        WindowManager.LayoutParams copied = new WindowManager.LayoutParams();
        copied.copyFrom(layoutParams);
        return copied;
    }

    public static final Rect rectOnScreen(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Example: a view at screen (10, 50) sized 100×200 gives Rect(10, 50, 110, 250).
        int right = view.getWidth() + left;
        int bottom = view.getHeight() + location[1];
        return new Rect(left, top, right, bottom);
    }
}

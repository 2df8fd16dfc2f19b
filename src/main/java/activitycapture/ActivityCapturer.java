package activitycapture;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Finds the area the soft keyboard covers in an activity's window. Must run on the main thread,
 * since it reads the decor view's insets.
 */
public final class ActivityCapturer {

    /**
     * One rect across the window's width at its bottom, as tall as the keyboard, in window
     * coordinates. Empty when no keyboard is shown, the window has no decor view yet, or the
     * insets cannot be read (below API 30 the keyboard is not told apart from the navigation bar).
     */
    public final List<Rect> capture(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ArrayList<Rect> rects = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return rects;
        }
        Window window = activity.getWindow();
        View decorView = window != null ? window.peekDecorView() : null;
        if (decorView == null) {
            return rects;
        }
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null || !insets.isVisible(WindowInsets.Type.ime())) {
            return rects;
        }
        Insets ime = insets.getInsets(WindowInsets.Type.ime());
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        if (ime.bottom <= 0 || width <= 0 || height <= 0) {
            return rects;
        }
        rects.add(new Rect(0, Math.max(0, height - ime.bottom), width, height));
        return rects;
    }
}

// Stand-in: androidx.core's WindowInsetsCompat.Impl (androidx.core.view, an AAR no registry here
// puts on a class path) under the obfuscated name M.q0_2: reads insets from the platform's
// WindowInsets. h(typeMask) is getInsets for WindowInsetsCompat.Type bits (1 status bars,
// 2 navigation bars, 4 caption bar, 8 ime, 16 system gestures, 32 mandatory system gestures,
// 64 tappable element, 128 display cutout, 512 system overlays; 519 is the system bars);
// l() is getSystemWindowInsets.
package M;

import E.b_2;
import android.os.Build;
import android.view.WindowInsets;

public final class q0_2 {
    final WindowInsets insets;

    q0_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** getInsets(typeMask) */
    public b_2 h(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            int platformMask = 0;
            if ((typeMask & 1) != 0) platformMask |= WindowInsets.Type.statusBars();
            if ((typeMask & 2) != 0) platformMask |= WindowInsets.Type.navigationBars();
            if ((typeMask & 4) != 0) platformMask |= WindowInsets.Type.captionBar();
            if ((typeMask & 8) != 0) platformMask |= WindowInsets.Type.ime();
            if ((typeMask & 16) != 0) platformMask |= WindowInsets.Type.systemGestures();
            if ((typeMask & 32) != 0) platformMask |= WindowInsets.Type.mandatorySystemGestures();
            if ((typeMask & 64) != 0) platformMask |= WindowInsets.Type.tappableElement();
            if ((typeMask & 128) != 0) platformMask |= WindowInsets.Type.displayCutout();
            if ((typeMask & 512) != 0 && Build.VERSION.SDK_INT >= 34) platformMask |= WindowInsets.Type.systemOverlays();
            return b_2.of(insets.getInsets(platformMask));
        }
        // Before API 30 the platform keeps no insets by type: bars, ime and cutout are in the
        // system window insets, the gesture insets are read on their own from API 29.
        if ((typeMask & (1 | 2 | 4 | 8 | 128)) != 0) {
            return l();
        }
        if (Build.VERSION.SDK_INT >= 29 && (typeMask & 32) != 0) {
            return b_2.of(insets.getMandatorySystemGestureInsets());
        }
        if (Build.VERSION.SDK_INT >= 29 && (typeMask & 16) != 0) {
            return b_2.of(insets.getSystemGestureInsets());
        }
        return b_2.NONE;
    }

    /** getSystemWindowInsets() */
    @SuppressWarnings("deprecation")
    public b_2 l() {
        return new b_2(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}

// Stand-in: androidx.core's WindowInsetsCompat (androidx.core.view, an AAR no registry here puts
// on a class path) under the obfuscated name M.t0_2: a window's insets, read through the impl in
// a (M.q0_2), which wraps the platform's WindowInsets.
package M;

import android.view.WindowInsets;

public final class t0_2 {
    /** the impl */
    public final q0_2 a;

    public t0_2(WindowInsets insets) {
        this.a = new q0_2(insets);
    }

    /** The platform insets these were made from. */
    public WindowInsets toWindowInsets() {
        return a.insets;
    }
}

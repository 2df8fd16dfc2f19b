// Stand-in: androidx.core's OnApplyWindowInsetsListener (androidx.core.view, an AAR no registry
// here puts on a class path) under the obfuscated name M.n_2: b is onApplyWindowInsets, which gets
// the view and its insets (M.t0_2) and returns the insets to hand on.
package M;

import android.view.View;

public interface n_2 {
    /** onApplyWindowInsets */
    t0_2 b(View view, t0_2 insets);
}

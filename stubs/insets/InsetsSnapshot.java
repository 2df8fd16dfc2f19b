// Stand-in: WindowInsetsCompat of androidx.core (an AAR no registry here puts on a class path)
// under the invented package insets: a window's insets, kept as the platform's WindowInsets (null
// when there were none to read).
package insets;

import android.view.WindowInsets;

public final class InsetsSnapshot {

    public final WindowInsets insets;

    public InsetsSnapshot(WindowInsets insets) {
        this.insets = insets;
    }
}

// Stand-in: Material's ViewUtils under the obfuscated name a4.j (an AAR no registry here puts on a
// class path). e is isLayoutRtl.
package a4;

import android.view.View;

public final class j {
    private j() {
    }

    /** isLayoutRtl */
    public static boolean e(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}

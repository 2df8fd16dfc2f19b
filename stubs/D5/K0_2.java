// Stand-in: the window-insets listener that Material's BottomSheetBehavior sets on its sheet, under
// the obfuscated name D5.K0_2 (an AAR no registry here puts on a class path); J is its behavior, y
// whether the bottom gesture inset is applied too.
package D5;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class K0_2 {
    /** the behavior */
    public final BottomSheetBehavior J;
    /** apply the gesture insets */
    public final boolean y;

    public K0_2(BottomSheetBehavior behavior, boolean useGestureInsets) {
        this.J = behavior;
        this.y = useGestureInsets;
    }
}

// Stand-in: Material's BottomSheetBehavior.StateSettlingTracker (an AAR no registry here puts on a
// class path) under the obfuscated name E6.x_2: follows a sheet while it settles into state b. c
// says a step is posted; c(state) posts the next step on the sheet's next animation frame, unless
// one is already posted. e is the behavior. The step itself is continueSettling, which the creator
// sets (the first commit's step is its DispatchRunnable of kind 13).
package E6;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class x_2 {
    /** the state being settled into */
    public int b;
    /** a step is posted */
    public boolean c;
    /** the behavior */
    public final BottomSheetBehavior e;
    /** the step to post */
    public Runnable continueSettling;

    private final View sheet;

    public x_2(BottomSheetBehavior behavior, View sheet) {
        this.e = behavior;
        this.sheet = sheet;
    }

    /** continueSettlingToState */
    public void c(int state) {
        this.b = state;
        if (!c && continueSettling != null) {
            sheet.postOnAnimation(continueSettling);
            c = true;
        }
    }
}

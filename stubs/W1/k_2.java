// Stand-in: FastScroller of androidx.recyclerview under the obfuscated name W1.k_2 (an AAR no
// registry here puts on a class path): the drag handle shown beside a long list. Its visibility is
// animated by z from 0 (hidden) to 1 (shown); A is its animation state (0 hidden, 1 fading in,
// 2 shown, 3 fading out).
package W1;

import android.animation.ValueAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class k_2 {
    /** the show and hide animator */
    public final ValueAnimator z = ValueAnimator.ofFloat(0.0F, 1.0F);
    /** animation state */
    public int A;

    private final RecyclerView recyclerView;

    public k_2(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        z.addUpdateListener(animation -> recyclerView.invalidate());
    }

    /** show: fades the handle in. */
    public void show() {
        if (A == 3) {
            z.cancel();
        }
        if (A == 0 || A == 3) {
            A = 1;
            z.setFloatValues((Float) z.getAnimatedValue(), 1.0F);
            z.setDuration(500);
            z.start();
        }
    }
}

// Stand-in: the end listener of DefaultItemAnimator's remove animation in androidx.recyclerview,
// under the obfuscated name W1.c_2 (an AAR no registry here puts on a class path). When the fade
// out ends, the view is made opaque again for reuse and the item leaves the running removals.
package W1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class c_2 extends AnimatorListenerAdapter {
    private final h_2 animator;
    private final U_2 holder;
    private final ViewPropertyAnimator animation;
    private final View view;

    public c_2(h_2 animator, U_2 holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator ignored) {
        animation.setListener(null);
        view.setAlpha(1.0F);
        animator.q.remove(holder);
        animator.b(holder);
    }
}

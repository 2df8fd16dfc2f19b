// Stand-in: the batch runner of DefaultItemAnimator in androidx.recyclerview, under the obfuscated
// name W1.b_2 (an AAR no registry here puts on a class path). Runs one batch from the item
// animator: kind 0 slides moves (g_2) back to place, kind 1 cross-fades changes (f), kind 2 fades
// additions (U_2) in. The batch leaves its running list when it starts.
package W1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import java.util.ArrayList;

public final class b_2 implements Runnable {
    private final h_2 animator;
    private final ArrayList<?> batch;
    private final int kind;

    public b_2(h_2 animator, ArrayList<?> batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object item : batch) {
            switch (kind) {
                case 0: {
                    U_2 holder = ((g_2) item).a;
                    animator.p.add(holder);
                    animate(holder, holder.a.animate().translationX(0.0F).translationY(0.0F).setDuration(animator.e), animator.p);
                    break;
                }
                case 1: {
                    f change = (f) item;
                    if (change.a != null) {
                        animator.r.add(change.a);
                        animate(change.a, change.a.a.animate().alpha(0.0F).setDuration(animator.f), animator.r);
                    }
                    if (change.b != null && change.b != change.a) {
                        animator.r.add(change.b);
                        animate(change.b, change.b.a.animate().alpha(1.0F).setDuration(animator.f), animator.r);
                    }
                    break;
                }
                default: {
                    U_2 holder = (U_2) item;
                    animator.o.add(holder);
                    animate(holder, holder.a.animate().alpha(1.0F).setDuration(animator.c), animator.o);
                    break;
                }
            }
        }
        batch.clear();
        animator.m.remove(batch);
        animator.n.remove(batch);
        animator.l.remove(batch);
    }

    private void animate(U_2 holder, ViewPropertyAnimator animation, ArrayList<U_2> running) {
        View view = holder.a;
        animation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator ignored) {
                animation.setListener(null);
                if (kind == 1) {
                    // the old view of a change is reused: back to opaque
                    view.setAlpha(1.0F);
                }
                running.remove(holder);
                animator.b(holder);
            }
        }).start();
    }
}

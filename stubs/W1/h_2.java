// Stand-in: DefaultItemAnimator of androidx.recyclerview under the obfuscated name W1.h_2 (an AAR no
// registry here puts on a class path). Changes wait in the pending lists (h removals, i additions,
// j moves, k changes) until the list runs them; running batches are kept in l (additions),
// m (moves) and n (changes), and the items being removed in q.
package W1;

import java.util.ArrayList;

public class h_2 extends D_2 {
    /** pending removals */
    public final ArrayList<U_2> h = new ArrayList<>();
    /** pending additions */
    public final ArrayList<U_2> i = new ArrayList<>();
    /** pending moves */
    public final ArrayList<g_2> j = new ArrayList<>();
    /** pending changes */
    public final ArrayList<f> k = new ArrayList<>();
    /** running addition batches */
    public final ArrayList<ArrayList<U_2>> l = new ArrayList<>();
    /** running move batches */
    public final ArrayList<ArrayList<g_2>> m = new ArrayList<>();
    /** running change batches */
    public final ArrayList<ArrayList<f>> n = new ArrayList<>();
    /** items being added */
    public final ArrayList<U_2> o = new ArrayList<>();
    /** items being moved */
    public final ArrayList<U_2> p = new ArrayList<>();
    /** items being removed */
    public final ArrayList<U_2> q = new ArrayList<>();
    /** items being changed */
    public final ArrayList<U_2> r = new ArrayList<>();

    /** animateRemove: queues holder to fade out. */
    public boolean animateRemove(U_2 holder) {
        h.add(holder);
        return true;
    }

    /** animateAdd: queues holder to fade in. */
    public boolean animateAdd(U_2 holder) {
        holder.a.setAlpha(0.0F);
        i.add(holder);
        return true;
    }

    /** animateMove: queues holder to slide from (fromX, fromY) to (toX, toY). */
    public boolean animateMove(U_2 holder, int fromX, int fromY, int toX, int toY) {
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            b(holder);
            return false;
        }
        holder.a.setTranslationX(-deltaX);
        holder.a.setTranslationY(-deltaY);
        j.add(new g_2(holder, fromX, fromY, toX, toY));
        return true;
    }

    /** animateChange: queues oldHolder to fade out and newHolder to fade in. */
    public boolean animateChange(U_2 oldHolder, U_2 newHolder) {
        if (newHolder != null && newHolder != oldHolder) {
            newHolder.a.setAlpha(0.0F);
        }
        k.add(new f(oldHolder, newHolder));
        return true;
    }

    @Override
    public boolean isRunning() {
        return !h.isEmpty() || !i.isEmpty() || !j.isEmpty() || !k.isEmpty() || !l.isEmpty()
                || !m.isEmpty() || !n.isEmpty() || !o.isEmpty() || !p.isEmpty() || !q.isEmpty()
                || !r.isEmpty();
    }
}

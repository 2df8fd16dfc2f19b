// Stand-in: RecyclerView.Recycler of androidx.recyclerview under the obfuscated name W1.M_2 (an
// AAR no registry here puts on a class path): the item views kept detached for reuse. c holds the
// cached view holders.
package W1;

import java.util.ArrayList;

public final class M_2 {
    /** cached view holders */
    public final ArrayList<U_2> c = new ArrayList<>();

    /** recycleCachedViewAt: drops the holder at index from the cache. */
    public final void e(int index) {
        c.remove(index);
    }
}

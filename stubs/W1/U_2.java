// Stand-in: RecyclerView.ViewHolder of androidx.recyclerview under the obfuscated name W1.U_2 (an
// AAR no registry here puts on a class path). A list item's view (a), its adapter position (c)
// and its state flags.
package W1;

import android.view.View;
import android.view.ViewGroup;

public abstract class U_2 {
    /** flag: the adapter data behind the item changed */
    public static final int FLAG_UPDATE = 2;
    /** flag: the item was removed from the adapter */
    public static final int FLAG_REMOVED = 8;
    /** flag: the layout manager ignores this item */
    public static final int FLAG_IGNORE = 128;
    /** flag: the item has to be rebound in full */
    public static final int FLAG_ADAPTER_FULLUPDATE = 1024;

    /** itemView */
    public final View a;
    /** the position in the adapter (-1 when it has none) */
    public int c = -1;
    /** the position before the pending changes (-1 when unchanged) */
    public int d = -1;
    /** the position during pre-layout (-1 when unchanged) */
    public int g = -1;

    private int flags;

    public U_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.a = itemView;
    }

    /** isRemoved */
    public final boolean h() {
        return (flags & FLAG_REMOVED) != 0;
    }

    /** shouldIgnore */
    public final boolean o() {
        return (flags & FLAG_IGNORE) != 0;
    }

    /** addFlags */
    public final void a(int addedFlags) {
        flags |= addedFlags;
    }

    public final boolean hasFlags(int mask) {
        return (flags & mask) != 0;
    }

    /**
     * offsetPosition: moves the item by offset, keeping where it was before; with
     * applyToPreLayout the pre-layout position moves too. Its decoration insets go stale.
     */
    public final void l(int offset, boolean applyToPreLayout) {
        if (d == -1) {
            d = c;
        }
        if (g == -1) {
            g = c;
        }
        if (applyToPreLayout) {
            g += offset;
        }
        c += offset;
        ViewGroup.LayoutParams params = a.getLayoutParams();
        if (params instanceof H) {
            ((H) params).c = true;
        }
    }

    /** getLayoutPosition */
    public final int getLayoutPosition() {
        return g == -1 ? c : g;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + c
                + " flags=" + flags + "}";
    }
}

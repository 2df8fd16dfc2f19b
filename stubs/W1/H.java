// Stand-in: RecyclerView.LayoutParams of androidx.recyclerview under the obfuscated name W1.H (an
// AAR no registry here puts on a class path): margins, the child's view holder (a), its decoration
// insets (b) and whether those are stale (c).
package W1;

import android.graphics.Rect;
import android.view.ViewGroup;

public class H extends ViewGroup.MarginLayoutParams {
    /** the view holder of the child that carries these params */
    public U_2 a;
    /** decoration insets */
    public final Rect b = new Rect();
    /** insets dirty */
    public boolean c = true;

    public H(int width, int height) {
        super(width, height);
    }

    public H(ViewGroup.LayoutParams source) {
        super(source);
    }
}

// Stand-in: Material's ViewUtils.RelativePadding under the obfuscated name D0.j (an AAR no registry
// here puts on a class path): a view's padding as it was before insets, by start (a), end (b) and
// bottom (c).
package D0;

import android.view.View;

public final class j {
    /** start */
    public int a;
    /** end */
    public int b;
    /** bottom */
    public int c;

    public j(int start, int end, int bottom) {
        this.a = start;
        this.b = end;
        this.c = bottom;
    }

    /** The view's padding now. */
    public static j of(View view) {
        return new j(view.getPaddingStart(), view.getPaddingEnd(), view.getPaddingBottom());
    }
}

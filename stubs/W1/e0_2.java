// Stand-in: ViewBoundsCheck.Callback of androidx.recyclerview under the obfuscated name W1.e0_2 (an
// AAR no registry here puts on a class path): what a bounds check asks of the list.
package W1;

import android.view.View;

public interface e0_2 {
    /** getChildStart: where the child starts, decoration and margin included */
    int c(View view);

    /** getParentStart */
    int d();

    /** getParentEnd */
    int g();

    /** getChildAt */
    View h(int index);

    /** getChildEnd: where the child ends, decoration and margin included */
    int k(View view);
}

// Stand-in: androidx.core's ViewCompat (androidx.core.view, an AAR no registry here puts on a class
// path) under the obfuscated name M.M_2. The first commit only reads its static field a, a
// reflective Field that ViewCompat looks up when it first needs it; no such lookup is called here,
// so it stays null.
package M;

import java.lang.reflect.Field;

public final class M_2 {
    /** a reflective field of ViewCompat's, null until looked up */
    public static Field a;

    private M_2() {
    }
}

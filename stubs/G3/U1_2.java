// Stand-in: the options with which Play services' measurement SDK makes its upload controller
// (T1_2), under the obfuscated name U1_2 (no registry here serves Play services): the app's
// context.
package G3;

import android.content.Context;

public final class U1_2 {

    final Context context;

    public U1_2(Context context) {
        this.context = context;
    }
}

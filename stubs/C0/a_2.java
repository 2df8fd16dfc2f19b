// Stand-in: androidx.media3's Log (media3.common.util, an AAR no registry here puts on a class
// path) under the obfuscated name C0.a_2. e logs an error through android.util.Log.
package C0;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** Log.e(tag, message) */
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

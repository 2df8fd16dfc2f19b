// Stand-in: the SDK extension check of androidx.core (an AAR no registry here puts on a class path)
// under the invented package compat: the R extension level, 0 before API 30.
package compat;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class ExtensionCompat {

    private ExtensionCompat() {
    }

    public static int getVersion() {
        if (Build.VERSION.SDK_INT < 30) {
            return 0;
        }
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}

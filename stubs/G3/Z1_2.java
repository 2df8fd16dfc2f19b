// Stand-in: the utilities of Play services' measurement SDK under the obfuscated name Z1_2 (no
// registry here serves Play services): V() is the version code of the Play services app on the
// device (0 when it is not installed, as here), P(package, list) whether a package is in a
// comma-separated list, H() 1 when the app may register triggers (Play services is there), else 0.
package G3;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class Z1_2 extends ScionComponent {

    Z1_2(t0_2 host) {
        super(host);
    }

    /** The installed Play services version code, 0 without it. */
    @SuppressWarnings("deprecation")
    public int V() {
        try {
            PackageInfo info = x.x.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether packageName is one of the comma-separated packages. */
    public boolean P(String packageName, String packages) {
        if (packageName == null || packages == null) {
            return false;
        }
        for (String candidate : packages.split(",")) {
            if (candidate.trim().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** 1 when the app may register triggers, else 0. */
    public long H() {
        return V() > 0 ? 1L : 0L;
    }
}

// Stand-in: Util of media3 (an AAR no registry here puts on a class path) under the invented name
// uxcam.playback.PlatformInfo: the one-line device description.
package uxcam.playback;

import android.os.Build;

public final class PlatformInfo {

    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}

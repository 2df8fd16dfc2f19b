// Stand-in: Util and C of media3 (an AAR no registry here puts on a class path) under the invented
// name mediautil.RtspUtils: the device description and the millisecond to microsecond step, which
// keeps media3's "time unset" value as it is.
package mediautil;

import android.os.Build;

public final class RtspUtils {

    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private RtspUtils() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}

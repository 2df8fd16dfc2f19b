// Stand-in: Util of media3 (an AAR no registry here puts on a class path) under the invented
// package media: the device description and the scaling of large time values.
package media;

import android.os.Build;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class MediaUtil {

    /** A one-line description of the device, for logs. */
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private MediaUtil() {
    }

    /** value * multiplier / divisor without overflow, rounded with roundingMode. */
    public static long scaleValue(long value, long multiplier, int divisor, RoundingMode roundingMode) {
        BigInteger product = BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier));
        return new BigDecimal(product).divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValueExact();
    }
}

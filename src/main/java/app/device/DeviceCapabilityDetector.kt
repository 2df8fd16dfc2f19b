package app.device

import android.content.Context
import android.os.Build
import app.capture4.CaptureCapabilityProfile
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers what the device's capture paths support. flags holds experiment switches by name; the
 * profile built from all of it is cached here once made.
 */
class DeviceCapabilityDetector(val context: Context) {
    val flags: MutableMap<String, Boolean> = ConcurrentHashMap()

    @Volatile
    var cachedProfile: CaptureCapabilityProfile? = null

    /** PixelCopy from a window needs API 26. */
    fun isPixelCopySupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Frames can be rendered at a reduced size through the public HardwareRenderer, which needs
     * API 29.
     */
    fun isReducedCaptureSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

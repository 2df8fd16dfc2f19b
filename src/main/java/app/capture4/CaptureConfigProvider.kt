/*
 * Derives a cached capture capability profile for the device and supplies lazily created capture
 * components. buildCapabilityProfile reads the detector's support checks and flags, the screen
 * size, the device make, model and API level, and ActivityManager memory data. It combines them
 * into a copy mode, a list of device quirks and a performance profile, and stores the result on
 * the detector. CaptureComponentFactory is a function object whose integer kind picks what invoke
 * builds; kind 0 goes through buildCapabilityProfile, so repeated invocations return the
 * detector's cached profile.
 */
package app.capture4

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Size
import app.components.CaptureComponents
import app.device.DeviceCapabilityDetector
import app.webview.WebViewPixelCopier
import app.webview.WebViewSnapshotter
import kotlin.math.max
import kotlin.math.min

/**
 * Stateless helpers; the only state kept between calls is the profile cached on each detector.
 */
public object CaptureOrchestratorHelpers {

    /**
     * Picks a tier of 8192, 4096, 2048 or 1024 from the largest screen dimension and raises it to
     * at least twice that dimension. Each side is then capped at twice the matching screen side.
     * For a 1080x2400 screen, 2400 gives 4096, which is raised to 4800, so the width is min(4800,
     * 2160) = 2160 and the height is min(4800, 4800) = 4800, giving 2160x4800.
     */
    @Suppress("DEPRECATION")
    private fun determineOptimalSurfaceSize(context: Context): Size {
        return try {
            val metrics = context.resources.displayMetrics
            var optimalSize = 4096
            try {
                val currentMetrics = context.resources.displayMetrics
                val maxDimension = max(currentMetrics.widthPixels, currentMetrics.heightPixels)
                optimalSize = when {
                    maxDimension >= 3000 -> 8192
                    maxDimension >= 2000 -> 4096
                    maxDimension >= 1500 -> 2048
                    else -> 1024
                }
                // Never go below twice the largest screen dimension
                optimalSize = max(optimalSize, maxDimension * 2)
            } catch (ex: Exception) {
                // Keep the default size
            }

            // If the inner block throws before assigning, optimalSize stays 4096 and only these
            // caps shape the result.
            val finalWidth = min(optimalSize, metrics.widthPixels * 2)
            val finalHeight = min(optimalSize, metrics.heightPixels * 2)
            Size(finalWidth, finalHeight)
        } catch (ex: Exception) {
            // Any failure reading the display metrics falls back to a fixed square surface.
            Size(4096, 4096)
        }
    }

    /**
     * Builds the capability profile of the device once and caches it on the detector.
     */
    internal fun buildCapabilityProfile(detector: DeviceCapabilityDetector): CaptureCapabilityProfile {
        // Later calls return the first profile built, so later changes to flags or device state
        // are not reflected in it.
        detector.cachedProfile?.let { return it }
        val context = detector.context
        val flags = detector.flags

        // Environment snapshot taken up front; its values are not used further
        val displayMetrics = context.resources.displayMetrics
        val memoryInfo = getMemoryInfo(context)
        val totalMemoryMb = memoryInfo.totalMem / 1048576
        val screenSize = Size(displayMetrics.widthPixels, displayMetrics.heightPixels)

        val pixelCopySupported = detector.isPixelCopySupported()
        // getOrPut stores false under the key when it is missing, so this read also adds an entry
        // to the detector's flags.
        val surfaceControlExperiment = flags.getOrPut("surfacecontrol") { false }
        val reducedCaptureSupported = detector.isReducedCaptureSupported()
        val optimalSurfaceSize = determineOptimalSurfaceSize(context)

        // Pixel copy takes precedence over the surface-control flag, which takes precedence over
        // legacy drawing; the flag is consulted only when pixel copy is unsupported.
        val copyMode = when {
            detector.isPixelCopySupported() -> CopyMode.PIXEL_COPY
            flags.getOrPut("surfacecontrol") { false } -> CopyMode.SURFACE_CONTROL_EXPERIMENTAL
            else -> CopyMode.LEGACY_DRAW
        }

        val manufacturer = Build.MANUFACTURER
        // The manufacturer branches are exclusive, so at most one vendor group contributes. The
        // checks after the chain add quirks regardless of vendor, so a Samsung device on API 26 to
        // 28 gets both SAMSUNG_HARDWARE_LAYER_ISSUE and SURFACE_VIEW_CAPTURE_FAILURE.
        val quirkFlags = ArrayList<DeviceQuirk>()
        if (manufacturer.equals("samsung", ignoreCase = true)) {
            if (Build.VERSION.SDK_INT in 26..28) quirkFlags += DeviceQuirk.SAMSUNG_HARDWARE_LAYER_ISSUE
            if (Build.MODEL.lowercase().contains("galaxy")) quirkFlags += DeviceQuirk.SAMSUNG_PIXELCOPY_DELAY
        } else if (manufacturer.equals("Google", ignoreCase = true) && Build.MODEL.contains("Pixel", true)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) quirkFlags += DeviceQuirk.PIXEL_COPY_TIMEOUT
        } else if (manufacturer.lowercase() in listOf("xiaomi", "redmi", "poco")) {
            quirkFlags += DeviceQuirk.XIAOMI_SCREENSHOT_RESTRICTION
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) quirkFlags += DeviceQuirk.MIUI_PERMISSION_OVERLAY
        } else if (manufacturer.equals("HUAWEI", ignoreCase = true)) {
            quirkFlags += DeviceQuirk.HUAWEI_GPU_RENDERING_ISSUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) quirkFlags += DeviceQuirk.EMUI_SECURE_WINDOW
        } else if (manufacturer.equals("OnePlus", ignoreCase = true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) quirkFlags += DeviceQuirk.ONEPLUS_CANVAS_CORRUPTION
        } else if (manufacturer.lowercase() in listOf("oppo", "realme", "vivo")) {
            quirkFlags += DeviceQuirk.COLOR_OS_OVERLAY_RESTRICTION
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) quirkFlags += DeviceQuirk.COMPOSE_RENDERING_DELAY
        if (manufacturer.equals("samsung", ignoreCase = true) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) quirkFlags += DeviceQuirk.SURFACE_VIEW_CAPTURE_FAILURE
        val memoryManager = activityManager(context)
        // A low-RAM device gets both HIGH_MEMORY_PRESSURE and LOW_RAM_DEVICE, while a device that
        // is not low-RAM but has a memoryClass below 128 gets only the first.
        if (memoryManager.isLowRamDevice || memoryManager.memoryClass < 128) quirkFlags += DeviceQuirk.HIGH_MEMORY_PRESSURE
        if (activityManager(context).isLowRamDevice) quirkFlags += DeviceQuirk.LOW_RAM_DEVICE
        if (isMediaTekChipset(context)) quirkFlags += DeviceQuirk.MEDIATEK_BITMAP_ALLOCATION
        // API 26 adds the O quirk, 29 the Q quirk, and both 30 and 31 the R quirk; other levels
        // add nothing here.
        when (Build.VERSION.SDK_INT) { 26 -> quirkFlags += DeviceQuirk.ANDROID_O_PIXELCOPY_BUGS; 29 -> quirkFlags += DeviceQuirk.ANDROID_Q_SCOPED_STORAGE; 30, 31 -> quirkFlags += DeviceQuirk.ANDROID_R_PRIVACY_CHANGES }

        val performanceManager = activityManager(context)
        val memoryClass = performanceManager.memoryClass
        val lowRamDevice = performanceManager.isLowRamDevice
        // The arguments are positional. The first is 25, 35 or 60, chosen by pixel copy support
        // and then reduced capture support. The second is a quarter of memoryClass capped at 50,
        // so 128 gives 32 and 256 gives 64, capped to 50. The third is a tier from 10 to 20 that
        // falls as memory shrinks. The fourth is true unless the device is low-RAM, and the fifth
        // is 25 or 45 depending on reduced capture support.
        val performanceProfile = PerformanceProfile(
            when {
                detector.isPixelCopySupported() -> 25L
                detector.isReducedCaptureSupported() -> 35L
                else -> 60L
            },
            min(memoryClass / 4, 50),
            when {
                lowRamDevice -> 10f
                memoryClass < 128 -> 12f
                memoryClass < 256 -> 15f
                else -> 20f
            },
            !lowRamDevice,
            when {
                detector.isReducedCaptureSupported() -> 25f
                else -> 45f
            }
        )

        val profile = CaptureCapabilityProfile(
            pixelCopySupported,
            surfaceControlExperiment,
            reducedCaptureSupported,
            optimalSurfaceSize,
            copyMode,
            quirkFlags,
            performanceProfile
        )
        // The profile is cached only after a full build, so if anything above throws, nothing is
        // stored and the next call rebuilds.
        detector.cachedProfile = profile
        return profile
    }

    /**
     * Fetches the service again on each call; callers keep the result only in locals.
     */
    private fun activityManager(context: Context): ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    @Suppress("DEPRECATION")
    private fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo = ActivityManager.MemoryInfo().also { info ->
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    }

    /**
     * Reports MediaTek when the lowercased hardware or board string contains "mt" or "mediatek";
     * any exception yields false.
     */
    @Suppress("DEPRECATION")
    private fun isMediaTekChipset(context: Context): Boolean {
        return try {
            val hardware = Build.HARDWARE.lowercase()
            val abi = Build.BOARD.lowercase()
            
            // Use hardware string operations for chipset detection
            hardware.contains("mt") || abi.contains("mt") ||
            hardware.contains("mediatek") || abi.contains("mediatek")
        } catch (ex: Exception) {
            false
        }
    }

}

/**
 * Lazy initializers of the capture components; [kind] selects which one is created.
 */
internal class CaptureComponentFactory(
    private val components: CaptureComponents,
    private val kind: Int
) : () -> Any? {

    /**
     * Kind 0 returns the detector's cached profile, building it on first use. Kinds 1 and 2 create
     * a new instance on each call, and kind 2 yields null below API 26. Any other kind gives a
     * fresh CaptureSessionState.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> CaptureOrchestratorHelpers.buildCapabilityProfile(components.detector)
        1 -> WebViewSnapshotter(components.logger)
        2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebViewPixelCopier(components.logger, components.settings)
        } else {
            null
        }
        else -> CaptureSessionState()
    }
}

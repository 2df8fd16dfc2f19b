/*
 * Maps an integer index to one of the session's dependencies, which are read from or built through
 * the owning SessionComponents. Most indexes call straight into owner getters. Index 10 combines
 * the storage with the CaptureSettings held in deferredLazy to build a CaptureController. The
 * fallback branch prepares the screen action module's coroutine scope the first time it runs,
 * optionally creating the Compose providers through reflection. After that it returns a fresh
 * TouchOcclusionTracker on every call. The module's scope, scopeContext and provider fields are
 * shared state that the fallback branch fills in and reuses across calls.
 */
package app.session

import app.screenaction.compose.ComposeRootsProvider
import app.screenaction.compose.isComposeAvailable
import app.screenaction.provider.ComposeScreenActionProvider
import app.webview.ViewInspector
import com.uxcam.screenaction.log.Verbose
import screencapture.CaptureController
import screencapture.CaptureSettings

/**
 * Supplies the session's lazily created dependencies; [index] selects which one.
 */
class ScreenActionSupplier(
    val owner: SessionComponents,
    val index: Int
) : () -> Any? {
    /**
     * Each call builds or reads its value afresh. Indexes 0 and 4 give the same component and 3
     * and 5 the same session time in microseconds; any index outside 0..10 falls to the touch tracker branch.
     */
    override operator fun invoke(): Any? {
        // Only indexes 7 and 8 turn an exception into null. Every other branch lets exceptions
        // from the owner's getters reach the caller, so index 1 can throw where index 8, which
        // reads the same recorder, returns null.
        return when (index) {
            0 -> SessionComponents.resolveApplication(owner)
            1 -> owner.getEventLogger().getRecorder()
            2 -> owner.settings
            3 -> owner.getDeviceInfoProvider().elapsedMicros()
            4 -> SessionComponents.resolveApplication(owner)
            5 -> owner.getDeviceInfoProvider().elapsedMicros()
            6 -> owner.getTimelineStore().getConfig().isAutomaticScreenNameTaggingEnabled
            7 -> {
                try {
                    owner.getEventLogger().sessionHolder.value
                } catch (exception: Exception) {
                    null
                }
            }
            8 -> {
                try {
                    owner.getEventLogger().getRecorder()
                } catch (exception: Exception) {
                    null
                }
            }
            // A new CaptureSettings is built on each call from the current options.captureLimit.
            9 -> CaptureSettings(owner.options.captureLimit)
            10 -> {
                val storage = owner.getStorage()
                // The value held by deferredLazy must be a CaptureSettings; anything else makes
                // this cast throw ClassCastException instead of returning a controller.
                val captureSettings = owner.deferredLazy.value as CaptureSettings
                CaptureController(storage, captureSettings)
            }
            else -> {
                val module = owner.screenActionModule
                // The scope and Compose providers are set up only while module.scope is null.
                // After that every call reuses the scope and only creates a new
                // TouchOcclusionTracker.
                if (module.scope == null) {
                    // scopeContext is created only when it is absent, so a value already present
                    // is reused while scope is still null.
                    if (module.scopeContext == null) {
                        module.scopeContext = G3.D_2(25)
                    }
                    // Non-null at this point because the check just above fills it when it is
                    // missing.
                    val scopeContext = module.scopeContext!!
                    // Compose support is optional; its providers are only created when Compose is present
                    if (!isComposeAvailable) {
                        val tag = Verbose.LogTag.DEFAULT
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "ScreenActionModule Compose not available - Compose screen action tracking disabled",
                                    Verbose.LogLevel.DEBUG,
                                    tag
                                )
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                    } else if (module.composeScreenActionProvider == null) {
                        module.composeScreenActionProvider = try {
                            // getConstructor needs a public no-argument constructor; its
                            // NoSuchMethodException, like failures inside newInstance, lands in
                            // the generic Exception branch.
                            ComposeScreenActionProvider::class.java.getConstructor().newInstance() as ComposeScreenActionProvider
                        } catch (e: ClassNotFoundException) {
                            val tag = Verbose.LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "ScreenActionModule $e RadiographyFork class not found - Compose tracking unavailable",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            null
                        } catch (e: NoClassDefFoundError) {
                            val tag = Verbose.LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "ScreenActionModule $e Compose classes not available - Compose tracking disabled",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            null
                        } catch (e: Exception) {
                            val tag = Verbose.LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "ScreenActionModule $e Failed to instantiate RadiographyFork",
                                        Verbose.LogLevel.ERROR,
                                        tag
                                    )
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            null
                        }
                    }
                    // Tried independently of the screen action provider above, so one provider can
                    // exist while the other stays null.
                    if (isComposeAvailable && module.composeRootsProvider == null) {
                        module.composeRootsProvider = try {
                            ComposeRootsProvider::class.java.getConstructor().newInstance() as ComposeRootsProvider
                        } catch (e: ClassNotFoundException) {
                            val tag = Verbose.LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "ScreenActionModule $e ComposeRootsProviderImpl class not found",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            null
                        } catch (e: NoClassDefFoundError) {
                            val tag = Verbose.LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "ScreenActionModule $e Compose classes not available for roots provider",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            null
                        } catch (e: Exception) {
                            val tag = Verbose.LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "ScreenActionModule $e Failed to instantiate ComposeRootsProviderImpl",
                                        Verbose.LogLevel.ERROR,
                                        tag
                                    )
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            null
                        }
                    }
                    // Assigned last; from here on a non-null scope means setup is done, and later
                    // calls skip this whole block.
                    module.scope = P7.c_2(scopeContext)
                }
                // Built afresh on every fallback call; only the module scope and providers are
                // shared between calls.
                TouchOcclusionTracker(FileHolder(ViewInspector(0)), owner.getSessionTracker())
            }
        }
    }
}

package app.session

import android.app.Activity
import apidefaults.InternalApiDefaults
import app.internal.DefaultInternalApiFacade
import uxcam.bridge.UXCamBridge
import java.util.Locale

/**
 * Classifies a UXCam upload file name into its [FileType].
 *
 * A direct match against [FileType.matches] is tried first. Unknown file names
 * fall back to case-insensitive prefix/exact matching. A name that matches none of
 * the known patterns throws [Exception].
 */
internal object TrackingUtils {
    fun classifyFile(fileName: String): FileType {
        // A direct match wins, so the order of values() decides which type a name matching several
        // gets.
        FileType.values().firstOrNull { it.matches(fileName) }?.let {
            return it
        }

        // Locale.ROOT keeps lowercasing independent of the device locale, such as Turkish dotted
        // I.
        val lowered = fileName.lowercase(Locale.ROOT)
        return when {
            // For example, "Data_7.ZIP" lowers to "data_7.zip" and is classified DATA.
            lowered.startsWith("data") && lowered.endsWith(".zip") -> FileType.DATA
            lowered.startsWith("video") && lowered.endsWith(".zip") -> FileType.VIDEO
            lowered == "bundle.zip".lowercase(Locale.ROOT) -> FileType.BUNDLE
            // The literal is lowercased too, so "uxcamdebuglog.log" also matches.
            lowered == "UXCamDebugLog.log".lowercase(Locale.ROOT) -> FileType.DEBUG_LOG
            // Any name starting with "icon" matches, whatever its extension.
            lowered.startsWith("icon") -> FileType.ICON
            else -> throw Exception("Unknown UXCam File, $fileName")
        }
    }

    /**
     * Resolves the screen name to use for an activity lifecycle edge.
     *
     * Precedence is: the pending name for this activity, then (for accepted fragments or a
     * missing provided name) the accepted name, the provided name or the activity simple name.
     * On the "flutter" platform the name is replaced by the script name or "/".
     * Returns `null` when no non-blank name remains.
     */
    fun resolveScreenName(
        activity: Activity,
        tag: ScreenTagRequest,
        state: ConnectionRegistry,
    ): ResolvedName? {
        var name: String? = tag.providedName
        val fragment = tag.mode
        val identity = System.identityHashCode(activity)
        // Name set for this activity instance, else the accepted name
        val pendingName = (state.manualNames[identity] as String?)?.takeIf { it.isNotBlank() }
        val acceptedName = (state.taggedNames[identity] as String?)?.takeIf { it.isNotBlank() }

        // Automatic tagging counts as on when the config can't be read.
        val autoScreenTagging: Boolean = try {
            SessionComponents.getInstance().getTimelineStore().getConfig().isAutomaticScreenNameTaggingEnabled()
        } catch (e: Exception) {
            true
        }

        val hasAcceptedFragment = fragment == ScreenMode.AUTO_FRAGMENT &&
            state.pendingActivities.contains(identity)
        val analyticsStrategy = if (hasAcceptedFragment) {
            Empty.INSTANCE
        } else if (fragment == ScreenMode.MANUAL) {
            DefaultReason.DEFAULT
        } else {
            DefaultReason.ALTERNATE
        }

        // A pending name wins over every mode and provided name.
        if (pendingName == null) {
            if (hasAcceptedFragment) {
                name = if (acceptedName != null) {
                    acceptedName
                } else {
                    // A blank provided name is kept here, so it trims to empty below and yields
                    // null.
                    name ?: activity.javaClass.simpleName
                }
            } else if (name.isNullOrBlank()) {
                // automatic mode with tagging off and no accepted name -> no name
                name = if (fragment == ScreenMode.AUTO && acceptedName != null) {
                    acceptedName
                } else if (fragment == ScreenMode.AUTO && !autoScreenTagging) {
                    null
                } else {
                    activity.javaClass.simpleName
                }
            }
        } else {
            name = pendingName
        }

        // Null is reached only in AUTO mode with tagging off and no accepted name.
        if (name == null) return null

        var effectiveName = name.trim()

        // On the "flutter" platform: script name if set, else "/" with automatic tagging on
        if (UXCamBridge.pendingSessionId == "flutter") {
            val autoEnabled = try {
                SessionComponents.getInstance().getTimelineStore().getConfig().isAutomaticScreenNameTaggingEnabled()
            } catch (e: Exception) {
                true
            }
            val script = try {
                val session = SessionComponents.getInstance()
                // Fills in the default facade as a side effect; a failed cast or lookup leaves the
                // script null.
                if (session.internalApiFacade == null) {
                    session.internalApiFacade = InternalApiDefaults.facade
                }
                (session.internalApiFacade as DefaultInternalApiFacade).scriptName
            } catch (e: Exception) {
                null
            }
            // With no script and tagging on, any resolved name becomes "/"; with tagging off it is
            // kept.
            effectiveName = if (script == null) {
                if (autoEnabled) "/" else effectiveName
            } else {
                script
            }
        }

        // Trimmed again because a script name may carry whitespace; an empty result returns null.
        effectiveName = effectiveName.trim()
        if (effectiveName.isEmpty()) return null

        return ResolvedName(
            effectiveName,
            tag.mode == ScreenMode.MANUAL,
            tag.mode == ScreenMode.AUTO_FRAGMENT,
            analyticsStrategy,
        )
    }
}

package app.session

import android.app.Activity
import com.uxcam.screenaction.log.Verbose
import app.probe.ProbeInstaller

/**
 * Picks the activity to start the session phase with: the given one if it is still active,
 * then the current context activity, the tracked activity stack, the process-visibility
 * resumed activity and finally the last resumed reference. When none is found, the start
 * is handed to the lifecycle tracker until an activity shows up.
 */
internal suspend fun SessionController.lookupActivity(
    activity: Activity?,
    activityCallback: ActivityCallback,
): SessionResult? {
    // The started flag is set before any lookup, so it stays set even when this returns null and
    // the start is deferred.
    sessionState.initialized.set(true)
    val resolvedActivity = when {
        activity != null && SessionController.isActivityActive(activity) -> {
            logDebug { "Using manual activity: ${activity::class.java.simpleName}" }
            activity
        }
        else -> {
            val fromContext = (ProbeInstaller.currentContext() as? Activity)
                ?.takeIf { SessionController.isActivityActive(it) }
            if (fromContext != null) {
                logDebug { "Using current context activity: ${fromContext::class.java.simpleName}" }
                fromContext
            } else {
                // Walks the stack newest first and skips references whose activity was already
                // collected.
                val fromStack = sessionState.activities.asReversed()
                    .firstNotNullOfOrNull { ref -> ref.get()?.takeIf { SessionController.isActivityActive(it) } }
                if (fromStack != null) {
                    logDebug { "Using activity from stack: ${fromStack::class.java.simpleName}" }
                    fromStack
                } else {
                    val fromLifecycle =
                        appLifecycle.resumedActivity.get()?.get()?.takeIf { SessionController.isActivityActive(it) }
                    if (fromLifecycle != null) {
                        logDebug { "Using process-visibility resumed activity: ${fromLifecycle::class.java.simpleName}" }
                    }
                    fromLifecycle
                }
            }
        }
    }
    // The last resumed reference is used without the isActivityActive check the other sources get.
    val targetActivity = resolvedActivity ?: sessionState.resumedRef?.get()
    if (targetActivity == null) {
        val callback: (Activity) -> Unit = { found -> onActivityAvailable(found, activityCallback) }
        val tracker = sessionState.lifecycleTracker
        if (tracker != null) {
            // While tracking, use any activity the tracker already knows of right away
            if (tracker.activityRefs.isTracking.get()) {
                // Unlike the first lookup, this context activity is taken without the
                // isActivityActive check.
                val foundActivity = ProbeInstaller.currentContext() as? Activity
                    ?: tracker.activityRefs.activities.lastOrNull { it.get() != null }?.get()
                    ?: tracker.activityRefs.lastActivity?.get()
                if (foundActivity != null) {
                    callback(foundActivity)
                    // Marked only after the callback has run, so a found activity is handed over
                    // once here.
                    tracker.activityRefs.hasPendingCallback = true
                    return null
                }
            }
            // The callback is kept only when a tracker exists; otherwise nothing waits for a later
            // activity.
            AppLifecycleEvent.activityCallback = callback
        }
        return null
    }
    return SessionController.runActivityPhase(targetActivity, activityCallback, api = this)
}

/**
 * The message lambda runs only when both verbose and debug are on, and logging failures are
 * printed, not thrown.
 */
private inline fun logDebug(message: () -> String) {
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            Verbose.logInternal(message(), Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

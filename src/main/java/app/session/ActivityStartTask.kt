/*
 * Forwards the activity and session context to the controller's activity phase.
 */
package app.session

import android.app.Activity

private suspend fun activityStartTask(
    activity: Activity,
    options: SessionContext,
    starter: SessionController
): Any {
    return starter.runActivityPhase(options, activity)
}

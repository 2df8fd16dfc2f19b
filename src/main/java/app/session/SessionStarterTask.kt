/*
 * Decides from the multi-session status, the coordinator flag and a stored opt-out whether to
 * start a new session, and dispatches a start request chosen from those inputs. The start is
 * skipped after a verification failure or while the state is an ActivityScreen. A blank app key
 * fails the session, and any exception fails it with a precondition error.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.uxcam.datamodel.UXConfig
import com.uxcam.screenaction.log.Verbose
import org.json.JSONArray

private suspend fun sessionStarterTask(status: UXConfig.MultiSessionRecordStatus, coordinator: Boolean, starter: SessionController) {
    try {
        // A new session is needed for ENABLED or DISABLED_BUT_NOT_STARTED, or whenever coordinator
        // is true; any other status with coordinator false needs none.
        val isNewSessionNeeded = status == UXConfig.MultiSessionRecordStatus.ENABLED ||
                status == UXConfig.MultiSessionRecordStatus.DISABLED_BUT_NOT_STARTED ||
                coordinator

        var isOptedOut = false
        val sharedPreferences: SharedPreferences? = starter.context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
        // A missing context or preferences reads as not opted out.
        val bool: Boolean = sharedPreferences?.getBoolean("opt_out", false) ?: false
        isOptedOut = bool

        if (isOptedOut){
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled)
                try {
                    Verbose.logInternal( " : Opt out status TRUE", level = Verbose.LogLevel.DEBUG, logTag = tag)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
        }
        // A failed verification prevents the start.
        val state = starter.sessionManager.state.value
        // Only a FailedResult whose reason is VERIFICATION_FAILED blocks the start; other failures
        // still allow it.
        val shouldVerify = !(state is FailedResult && state.reason == ErrorCode.VERIFICATION_FAILED)

        if (!isOptedOut && starter.sessionManager.state.value !is ActivityScreen && shouldVerify && isNewSessionNeeded) {
            val appKey = starter.configHolder.getConfig().appKey
            if (appKey == null || appKey.isBlank()) {
                Log.e(
                    Verbose.LogTag.SESSION.tag,
                    "UXCam app key is missing or blank; session was not started. Pass a valid app key to UXCam.startWithConfiguration().",
                )
                starter.sessionManager.failSession(ErrorCode.PRECONDITION_FAILED, "Start preconditions failed")
            } else {
                val uxcamSession = Sdk.getCore()
                val d_ = AnalyticsLogger.getInstance()
                val e_ = d_.eventStore
                // The event store's data is reset to an empty array before the new start is
                // dispatched.
                e_.data = JSONArray()
                // Coordinator true gives an ActivityStartRequest with the current config;
                // otherwise ENABLED gives DisabledState.instance, and any other status gives a new
                // VerificationInternal.
                val q5_ = if (coordinator)
                    ActivityStartRequest(
                        starter.configHolder.getConfig(),
                        null
                    )
                else if (status ==  UXConfig.MultiSessionRecordStatus.ENABLED)
                    DisabledState.instance
                else
                    VerificationInternal()

                starter.dispatchSessionStart(q5_, false)
            }
        }
        // Reached even when a start was refused; only status and coordinator decide it.
        if (!isNewSessionNeeded) {
            // No new session is needed: mark the session state as enabled
            starter.sessionState.enabled = true
        }
    } catch (e: Exception) {
        val tag = Verbose.LogTag.DEFAULT
        if (Verbose.verboseEnabled)
            try {
                Verbose.logInternal( "UXCamStarterImplV2 Exception while starting UXCam :"+ e.message, level = Verbose.LogLevel.ERROR, logTag = tag)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        starter.sessionManager.failSession(ErrorCode.PRECONDITION_FAILED, e.message)
        e.printStackTrace()
    }
}

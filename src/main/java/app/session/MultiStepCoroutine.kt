/*
 * Runs one of five suspend tasks chosen by kind, casting receiver and arg to the types that branch
 * needs, so the caller must pair each kind with matching objects or the cast throws
 * ClassCastException. The branches upload a page and notify, wait for a job and then cancel an
 * instrumenter's scope, run a named action while catching its failure, tick the tracker in a timed
 * loop, or pass a lifecycle event to a SessionLifecycle. Only the action branch and the join catch
 * exceptions.
 */
package app.session

import android.content.Context
import com.uxcam.screenaction.log.Verbose
import com.uxcam.service.UploadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class MultiStepCoroutine(
    private val kind: Int,
    private val receiver: Any?,
    private val arg: Any?
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // The receiver must be an UploadService, and PageUploader gets its application
                // context.
                val applicationContext: Context =
                    (receiver as UploadService).applicationContext
                PageUploader(applicationContext).uploadAndNotify(arg as String)
            }

            1 -> {
                // Waits for the job, then cancels the instrumenter's scope in any case
                val instrumenter = arg as ActivityInstrumenter
                try {
                    // A failed join is printed and swallowed, and the finally cancels the scope
                    // whether the join completes, fails or the caller is cancelled.
                    try {
                        (receiver as Job).join()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } finally {
                    (instrumenter.scope as CoroutineScope).cancel()
                }
            }

            2 -> {
                val actionName: String = arg as String
                val action: suspend () -> Unit = receiver as suspend () -> Unit
                // Any Exception from the action is caught here, so it does not reach the caller,
                // and actionName is used only in the log text.
                try {
                    action()
                } catch (e: Exception) {
                    val tag: Verbose.LogTag = Verbose.LogTag.DEFAULT
                    // The failure is logged only when both the verbose and debug flags are on and
                    // is dropped silently otherwise.
                    if (Verbose.verboseEnabled) {
                        if (Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "[LIFECYCLE] Failed to ${actionName}: ${e.message}",
                                    Verbose.LogLevel.ERROR,
                                    tag
                                )
                            } catch (logError: Exception) {
                                logError.printStackTrace()
                            }
                        }
                    }
                }
            }

            3 -> {
                // Repeats the tick until the surrounding job is no longer active
                val slot = arg as PendingSlot
                val scope = receiver as CoroutineScope
                while (true) {
                    val job = scope.coroutineContext[Job]
                    // A scope with no Job counts as active, so the loop then ends only if delay
                    // throws.
                    if (!(job == null || job.isActive)) {
                        break
                    }
                    val session = Sdk.getCore()
                    Sdk.getCore().getTracker().tick()
                    // The pause between ticks is slot.index milliseconds, so an index of 500 gives
                    // about two ticks a second.
                    delay(slot.index.toLong())
                }
            }

            else -> {
                // Any kind other than 0 to 3 lands here.
                val manager: SessionLifecycle = receiver as SessionLifecycle
                val event = arg as AppLifecycleEvent
                manager.handleAppEvent(event)
            }
        }
    }
}

package app.runner

import app.session.SessionLifecycle
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope

/**
 * Runs alongside the session lifecycle in the container's scope: it follows the snapshots the
 * lifecycle publishes and logs each change of state. [job] is launched at most once, under [lock].
 */
class SessionRunner(@JvmField val lifecycle: SessionLifecycle, @JvmField val scope: CoroutineScope) {
    @JvmField val lock: Any = ReentrantLock()
    @JvmField var job: Any? = null

    /** Collects the lifecycle's published snapshots until the scope is cancelled. */
    suspend fun run() {
        lifecycle.outputObserver.collect { snapshot ->
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] Published state=${snapshot.state} epoch=${snapshot.epoch}",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.SESSION,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

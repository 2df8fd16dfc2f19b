package app.session

import com.uxcam.screenaction.log.LogMessage
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Collects the failures reported while a session records and logs them as one batch every
 * [period] ms, from the [FailureLogger] in [job]. A period of 0 or less starts no logger.
 */
class FailureMonitor(@JvmField val period: Long) {
    @JvmField var job: Job? = null
    @JvmField val failures = ConcurrentLinkedQueue<String>()

    fun report(message: String) {
        failures.add(message)
    }

    /** Logs and drops the failures reported since the last flush. */
    fun flush() {
        val batch = ArrayList<String>()
        while (true) {
            batch.add(failures.poll() ?: break)
        }
        if (batch.isNotEmpty()) {
            Verbose.debugE(LogMessage { "Failures while recording: " + batch.joinToString("; ") }, Verbose.LogTag.DEFAULT)
        }
    }
}

/** The logging loop of a [FailureMonitor]; the completion argument is the compiled lambdas' one. */
class FailureLogger(
    private val monitor: FailureMonitor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(monitor.period)
            monitor.flush()
        }
    }
}

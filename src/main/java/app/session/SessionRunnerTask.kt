package app.session

import app.runner.SessionRunner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body of the session container; kind 4 runs the lifecycle runner held in [target].
 * The completion argument is the one the compiled lambdas take; the body is started afresh for
 * each launch.
 */
class SuspendTask(
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The container launches only kind 4.
        (target as SessionRunner).run()
    }
}

package app.capture4

import app.session.TaskFunction
import app.tasks.AttachTask
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PixelCopyAwaiter(private val host: FrameLockManager) {
    /**
     * Suspends until something resumes cont, which is passed to the dispatched AttachTask.
     */
    suspend fun create() = suspendCancellableCoroutine<CaptureStatus> { cont ->
        host.dispatcher(AttachTask(11, host, TaskFunction(8, cont)))
    }
}

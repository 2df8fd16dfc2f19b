package app.capture4

import app.session.TaskFunction
import app.tasks.AttachTask
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class PixelCopyAwaiter(private val host: FrameLockManager) {
    /**
     * Suspends until something resumes cont, which is passed to the dispatched AttachTask.
     * TaskFunction resumes it as a K7.l_2, the cancellable continuation under that name.
     */
    suspend fun create(): CaptureStatus = suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = K7.l_2<CaptureStatus>(1, uCont.intercepted())
        cont.s()
        host.dispatcher(AttachTask(11, host, TaskFunction(8, cont)))
        cont.r()
    }
}

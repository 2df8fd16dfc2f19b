package app.session

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Hands the upload executor's outcomes to the registered listeners. The executor posts each call
 * on [executor], a single thread, so listeners hear them in order and off the upload coroutine.
 */
class UploadEventDispatcher private constructor() {

    /** What an upload listener hears; every method has an empty default. */
    interface Listener {
        fun onUploadSucceeded(sessionId: String, dataUploaded: Boolean, videoUploaded: Boolean) {}
        fun onUploadFailed(sessionId: String, message: String, dataUploaded: Boolean, videoUploaded: Boolean, reverifyExhausted: Boolean) {}
        fun onTerminalFailure(sessionId: String, message: String) {}
        fun onUploadSkipped(sessionId: String, message: String, dataUploaded: Boolean) {}
        fun onDeferred(sessionId: String, reason: DeferReason) {}
        fun onCancellationSettled(sessionId: String) {}
        fun onCancellationRetryLater(sessionId: String) {}
    }

    val executor: Executor = Executors.newSingleThreadExecutor { task ->
        Thread(task, "UploadEventDispatcher").apply { isDaemon = true }
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun onUploadSucceeded(sessionId: String, dataUploaded: Boolean, videoUploaded: Boolean) =
        listeners.forEach { it.onUploadSucceeded(sessionId, dataUploaded, videoUploaded) }

    fun onUploadFailed(sessionId: String, message: String, dataUploaded: Boolean, videoUploaded: Boolean, reverifyExhausted: Boolean) =
        listeners.forEach { it.onUploadFailed(sessionId, message, dataUploaded, videoUploaded, reverifyExhausted) }

    fun onTerminalFailure(sessionId: String, message: String) =
        listeners.forEach { it.onTerminalFailure(sessionId, message) }

    fun onUploadSkipped(sessionId: String, message: String, dataUploaded: Boolean) =
        listeners.forEach { it.onUploadSkipped(sessionId, message, dataUploaded) }

    fun onDeferred(sessionId: String, reason: DeferReason) =
        listeners.forEach { it.onDeferred(sessionId, reason) }

    fun onCancellationSettled(sessionId: String) =
        listeners.forEach { it.onCancellationSettled(sessionId) }

    fun onCancellationRetryLater(sessionId: String) =
        listeners.forEach { it.onCancellationRetryLater(sessionId) }

    companion object {
        private val shared by lazy { UploadEventDispatcher() }

        @JvmStatic
        fun getInstance(): UploadEventDispatcher = shared
    }
}

package app.session

import android.os.Handler

/**
 * Hands a stop completion on to [listener] on the thread of [handler].
 */
class MainThreadListener(
    private val handler: Handler,
    private val listener: StopCompletionListener,
) : StopCompletionListener {
    override fun onComplete(localSessionId: String, success: Boolean) {
        handler.post { listener.onComplete(localSessionId, success) }
    }
}

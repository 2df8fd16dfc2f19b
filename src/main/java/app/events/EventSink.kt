package app.events

import app.session.BackendRequest
import app.session.SessionUploadState
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Where the session core reports what happened: session events (verification results, settings
 * updates, cancel outcomes) on [events], and the requests it reports to the backend on
 * [requests]. Whoever wants them collects the flows; with no collector an emit is dropped.
 */
class EventSink {

    @JvmField
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    @JvmField
    val requests = MutableSharedFlow<BackendRequest>(extraBufferCapacity = 64)

    /** Reports the outcome of a cancel on [events]. */
    suspend fun logSessionCancelEvent(event: SessionUploadState) {
        events.emit(event)
    }
}

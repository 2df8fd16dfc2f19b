package app.session

import app.events.EventSink

// Emits a backend request built from the given values.
internal suspend fun EventSink.requestBackend(
    apiKey: String,
    requestName: String,
    requestObject: ConstRecord
) {
    // Only value and enabled are taken from requestObject.
    requests.emit(BackendRequest(apiKey, requestName, requestObject.value, requestObject.enabled))
}

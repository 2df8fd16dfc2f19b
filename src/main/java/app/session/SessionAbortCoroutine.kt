package app.session

// Stops the session as cancelled and waits for the stop to complete.
internal suspend fun SessionManager.abort() {
    // The cancelled stop is issued before completion is awaited.
    sessionLifecycle.stopSession(StopReason.CANCELLED)
    sessionLifecycle.stopCompleted()
}

// Local failure for start issues that happen before activation.
internal suspend fun SessionManager.failStartedSession() {
    // Always reports INTERNAL_ERROR with a fixed message, and no cause is passed.
    sessionLifecycle.failSession(
        errorCode = ErrorCode.INTERNAL_ERROR,
        message = "Session start failed before activation"
    )
}

package app.session

// Runs the lifecycle reset for this stopper with an empty reason.
internal suspend fun SessionStopper.reset(
    sdkMessageListener: StopCompletionListener
) {
    // A reset is a manual stop of the current session, with no crash log and with its upload.
    stopSession(
        context = null, isManual = true,
        crashLog = "",
        skipUpload = false,
        listener = sdkMessageListener
    )
}

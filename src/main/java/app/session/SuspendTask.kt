package app.session

/** Runs the default stop flow with an empty log source. */
internal suspend fun SessionStopper.executeWithDefaultsTask() {
    stopSession(
        context = null, isManual = false, skipUpload = false, listener = null,
        crashLog = "",
    )
}

/** Completes the stop and returns its result. */
internal suspend fun SessionStopper.completeStopTask(): Any? {
    // Passes null and returns the result unchanged.
    return completeStop(null)
}

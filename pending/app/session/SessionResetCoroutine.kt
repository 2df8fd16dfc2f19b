package app.session

// Runs the lifecycle reset for this stopper with an empty reason.
internal suspend fun SessionStopper.reset(
    sdkMessageListener: SdkMessageListener
) {
    // Every reset is automatic and sends no SDK message.
    AppLifecycleEvent(
        isAuto = true,
        reason = "",
        sdkMessage = false,
        sdkMessageListener = sdkMessageListener
    )
}

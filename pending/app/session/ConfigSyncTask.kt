package app.session

import app.events.SessionEvents
import kotlin.jvm.internal.Ref

private suspend fun configSyncTask(
    context: SessionEvents,
    appKeyOrLicense: String,
    coordinator: SessionCoordinator,
    verifyResponseRef: Ref.ObjectRef<SuccessResult.SessionVerifySuccess?>
) {
    // verifyResponseRef.element must be set; otherwise !! throws before any event is sent.
    context.events.c(
        VerificationSucceeded(
            appKeyOrLicense,
            coordinator.uxId,
            coordinator,
            verifyResponseRef.element!!.metadata.enabled
        )
    )

    // Guard clause: Exit if response contains no config payload.
    val id = verifyResponseRef.element!!.rawResponse ?: return

    // Sent only when rawResponse is non-null, and always after the success event.
    context.events.c(
        SettingsUpdateRequested(
            id,
            coordinator
        )
    )
}

/*
 * Announces a successful verification, then, only when the verify response carries a raw response,
 * requests a settings update with it.
 */
package app.session

import app.events.EventSink
import kotlin.jvm.internal.Ref

internal suspend fun configSyncTask(
    context: EventSink,
    appKeyOrLicense: String,
    coordinator: VerifiedSettings,
    verifyResponseRef: Ref.ObjectRef<VerifySuccess?>
) {
    // The non-null assertion throws if the response reference is still empty, so it must be filled
    // first.
    context.events.emit(
        VerificationSucceeded(
            appKeyOrLicense,
            coordinator.sessionId,
            coordinator,
            verifyResponseRef.element!!.metadata.isOfflineSession
        )
    )

    // Guard clause: Exit if response contains no config payload.
    val id = verifyResponseRef.element!!.rawResponse ?: return

    context.events.emit(
        SettingsUpdateRequested(
            id,
            coordinator
        )
    )
}

package app.session

import app.hints.ScreenHint
import app.state.ScreenStateRegistry

/**
 * The current screen hint, or null while no registry exists.
 */
internal fun screenHintProvider(): ScreenHint? = ScreenStateRegistry.instance?.hintState?.ref?.get()

/**
 * Looks up the tagged screens of the running session (SessionTracker) for frame capture.
 */
internal fun screenIndexProvider(): SessionSnapshotBuilder? = SessionSnapshotBuilder(Sdk.getCore().getBlockingQueue())

package app.registry

import app.timing.TimerSnapshotSource

/**
 * Where the timer of the active session is published. The lifecycle sets it when a session record
 * is created and clears it on reset.
 */
object TimingRegistry {
    @JvmStatic
    @Volatile
    var provider: TimerSnapshotSource? = null
}

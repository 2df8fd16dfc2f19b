package app.session

import kotlinx.coroutines.channels.SendChannel

/**
 * trySend for the lifecycle coordinator's Java callers: trySend returns the inline ChannelResult,
 * so Kotlin gives it a name Java can't write.
 */
object CommandChannel {
    /** True when the command was queued; a full or closed channel gives false. */
    @JvmStatic
    fun trySend(channel: SendChannel<VisibilityEvent>, command: VisibilityEvent): Boolean =
        channel.trySend(command).isSuccess
}

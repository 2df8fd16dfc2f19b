package app.session

/**
 * Faster capture after a screen change. While [enabled], a captured frame whose content id differs
 * from [lastContentId] opens a window until [freezeUntil] (clock nanoseconds, [holdTime] long) in
 * which ThrottleLoop divides the frame interval by [priority].
 */
internal class FreezeState(
    @JvmField var enabled: Boolean,
    @JvmField val holdTime: Long,
    @JvmField val priority: Int,
) {
    // Long.MIN_VALUE: no content seen yet.
    @JvmField var lastContentId: Long = Long.MIN_VALUE

    @JvmField var freezeUntil: Long = 0L
}
